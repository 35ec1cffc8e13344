/*
 * Reads a fixed set of application strings once per Context and holds them in final fields for the
 * screens. Fields that have an initializer are filled right after super(context) returns, before
 * any statement in the constructor body. The other fields are assigned in order inside the
 * constructor. storeLink is the one value formatted with the application's own package name.
 */
package com.quadatia.andes.resource.general;

import com.brameza.picorecorder.R;

import res.ResourceGroup;

import text.Texts;

import android.content.Context;

public final class GenStrings extends ResourceGroup
{


    /**
     * Each initializer calls the inherited string helper with a resource id. It therefore depends
     * on what super(context) has set up, and Java runs it only after the superclass constructor
     * finishes.
     */
    public final String text2131689545 = string(2131689545);
    public final String text2131689608 = string(2131689608);
    public final String text2131689517 = string(2131689517);
    /**
     * Blank finals: Java requires the constructor to assign each of these exactly once. A field
     * added here without an assignment in the constructor will not compile.
     */
    public final String text2131689509;
    public final String text2131689619;
    public final String text2131689617;
    public final String text2131689614;
    public final String text2131689615;
    public final String text2131689616;
    public final String text2131689560;
    public final String text2131689561;


    /** Text carrying the Play Store link of this application. */
    public final String storeLink;

    public final String text2131689542;
    public final String text2131689543;
    public final String text2131689544;
    public final String text2131689506;
    public final String text2131689611;
    public final String text2131689610;
    public final String text2131689548;
    public final String text2131689554;
    public final String text2131689648;
    public final String text2131689553;
    public final String text2131689558;
    public final String text2131689563;
    public final String text2131689564;
    public final String text2131689565;
    public final String text2131689612;
    public final String text2131689622;
    public final String text2131689651;
    public final String text2131689653;
    public final String text2131689520;

    /** Named texts read by the screens. */
    public final String languageEnglish = string(R.string.language_english);
    /**
     * These take their ids from the generated R class by name, not as numeric literals.
     */
    public final String languageSpanish = string(R.string.language_spanish);
    public final String languagePortuguese = string(R.string.language_portuguese);
    public final String languageFrench = string(R.string.language_french);
    public final String languageGerman = string(R.string.language_german);
    public final String languageItalian = string(R.string.language_italian);
    public final String languageRussian = string(R.string.language_russian);
    public final String languageTurkish = string(R.string.language_turkish);
    public final String languageChinese = string(R.string.language_chinese);
    public final String languageJapanese = string(R.string.language_japanese);
    public final String languageKorean = string(R.string.language_korean);
    public final String languageIndonesian = string(R.string.language_indonesian);
    public final String languageThai = string(R.string.language_thai);
    public final String permissionTitle = string(R.string.permission_title);
    public final String permissionMessage = string(R.string.permission_message);
    public final String okText = string(R.string.ok_text);
    public final String shareTitle = string(R.string.share_title);
    public final String shareSubject = string(R.string.share_subject);
    public final String shareText = string(R.string.share_text);
    public final String contactSubject = string(R.string.contact_subject);
    public final String contactEmail = string(R.string.contact_email);
    public final String contactText = string(R.string.contact_text);




    /**
     * Construction order is super(context), then every field initializer above, then the
     * statements below from top to bottom.
     */
    public GenStrings(Context context)
    {
        super(context);
        string(2131689559);
        text2131689509 = string(2131689509);
        text2131689619 = string(2131689619);
        text2131689617 = string(2131689617);
        text2131689614 = string(2131689614);
        text2131689615 = string(2131689615);
        text2131689616 = string(2131689616);
        text2131689560 = string(2131689560);
        text2131689561 = string(2131689561);
        // Unlike the other fields, this calls Resources.getString with one format argument: the
        // Play Store details address with the package name as its id query value. For a package
        // named a.b, the argument ends in id=a.b and is placed into the resource's format
        // placeholder.
        storeLink = context.getResources().getString(2131689562,
                Texts.format("https://play.google.com/store/apps/details?id=%s", context.getPackageName()));
        text2131689542 = string(2131689542);
        text2131689543 = string(2131689543);
        text2131689544 = string(2131689544);
        text2131689506 = string(2131689506);
        text2131689611 = string(2131689611);
        text2131689610 = string(2131689610);
        string(2131689555);
        string(2131689503);
        string(2131689546);
        string(2131689569);
        string(2131689547);
        text2131689548 = string(2131689548);
        text2131689554 = string(2131689554);
        text2131689648 = string(2131689648);
        text2131689553 = string(2131689553);
        text2131689558 = string(2131689558);
        text2131689563 = string(2131689563);
        text2131689564 = string(2131689564);
        text2131689565 = string(2131689565);
        text2131689612 = string(2131689612);
        text2131689622 = string(2131689622);
        text2131689651 = string(2131689651);
        text2131689653 = string(2131689653);
        text2131689520 = string(2131689520);
    }


}
