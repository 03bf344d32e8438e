package com.zenvovel.ads.mediation.chartboost

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.zenvovel.ads.consent.ConsentManager

internal object ChartboostUtils {

    // Hands the user's consent answer, once there is one, on to the Chartboost SDK.
    fun update(context: Context) {
        // With no answer yet, the call is skipped and nothing is set.
        ConsentManager.isConsentGiven(context)?.let { Chartboost.setUserConsent(context, it) }
    }

}
