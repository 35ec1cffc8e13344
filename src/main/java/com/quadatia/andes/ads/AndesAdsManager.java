/*
 * Runs the consent step before ads start: once consent info is updated, the consent form is loaded
 * and shown if required. The form's dismissal callback starts the ads SDK when consent permits
 * ads, and refreshes the options menu when privacy options are required. Callers must set the
 * activity and consentInfo fields before these callbacks fire, because the callbacks read them
 * without checks.
 */
package com.quadatia.andes.ads;

import android.app.Activity;
import android.util.Log;

import app.ads.AdInitListener;
import text.Texts;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.log.AndesLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AndesAdsManager implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
	ConsentForm.OnConsentFormDismissedListener, ConsentInformation.OnConsentInfoUpdateFailureListener
{
	public static final AndesLogger logger = new AndesLogger(AndesAdsManager.class);

	public Activity activity;

	public ConsentInformation consentInfo;

	public final AndesApplication app;

	/**
	 * Guards MobileAds.initialize so it runs at most once per manager, even if the form is
	 * dismissed more than once.
	 */
	public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

	public AndesAdsManager(AndesApplication application)
	{
		app = application;
	}

	@Override
	public void onConsentInfoUpdateSuccess()
	{
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this);
	}

	@Override
	public void onConsentInfoUpdateFailure(FormError formError)
	{
		Log.w(logger.tag, AndesLogger.withThreadInfo(Texts.format("%s: %s: %s", "onConsentInfoUpdateFailure", formError.getErrorCode(), formError.getMessage())));
	}

	@Override
	public void onConsentFormDismissed(FormError formError)
	{
		if (formError != null)
		{
			Log.w(logger.tag, AndesLogger.withThreadInfo(Texts.format("%s: %s: %s", "onConsentFormDismissed", formError.getErrorCode(), formError.getMessage())));
		}

		// Checked even when the form reported an error, so ads can still start if consent already
		// allows them.
		if (consentInfo.canRequestAds())
		{
			if (!adsInitialized.getAndSet(true))
			{
				MobileAds.initialize(activity, new AdInitListener());
			}
		}

		var privacyOptionsRequirement = consentInfo.getPrivacyOptionsRequirementStatus();

		if (privacyOptionsRequirement == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
		{
			activity.invalidateOptionsMenu();
		}
	}
}
