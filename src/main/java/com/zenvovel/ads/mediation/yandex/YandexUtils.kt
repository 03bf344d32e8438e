package com.zenvovel.ads.mediation.yandex

import android.content.Context
import com.yandex.mobile.ads.common.MobileAds
import com.zenvovel.ads.consent.ConsentManager

internal object YandexUtils {

    // Hands the user's consent answer, once there is one, on to the Yandex SDK.
    fun update(context: Context) {
        // With no answer yet, the call is skipped and nothing is set.
        ConsentManager.isConsentGiven(context)?.let { MobileAds.setUserConsent(it) }
    }

}
