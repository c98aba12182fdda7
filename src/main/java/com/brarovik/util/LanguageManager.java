/*
 * Keeps the app's UI language in MMKV under the key SelectLanguage and applies it through
 * AppCompatDelegate. The allowed languages come from a JSON list of SenseTimeLanguageConfig stored
 * under key_language_configs. correctLanguage compares the saved code with the first one or two
 * entries, cut at any underscore, and either forces a supported language or toggles between the
 * two. switchLanguage and checkLanguageAndChangeIfNeeded differ only in whether toggling is
 * allowed. getAnotherLanguageCode names the other language without applying anything.
 */
package com.brarovik.util;

import androidx.core.os.LocaleListCompat;

import com.google.gson.reflect.TypeToken;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.bean.SenseTimeLanguageConfig;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.text.StringsKt;

import java.util.List;

/**
 * 语言管理类
 */
public final class LanguageManager {


    public static final LanguageManager INSTANCE = new LanguageManager();
    private static final String TAG = "LanguageManager";
    private static final String DEFAULT_LANGUAGE_CODE = "en";

    private LanguageManager() {
    }

    public void setSenseTimeLanguageCode(String languageCode) {
        MMKVHelper.getInstance().put("SelectLanguage", languageCode);
    }

    /**
     * Falls back to "en" when nothing has been saved yet.
     */
    public String getSenseTimeLanguageCode() {
        return MMKVHelper.getInstance().getString("SelectLanguage", DEFAULT_LANGUAGE_CODE);
    }

    /**
     * 切换语言
     */
    public void switchLanguage() {
        Log.i(TAG, "switchLanguage: ");
        correctLanguage(true);
    }

    /**
     * 检查语言设置，并修改 APK 的配置
     */
    public void checkLanguageAndChangeIfNeeded() {
        Log.i(TAG, "checkLanguageAndChangeIfNeeded: ");
        correctLanguage(false);
    }

    private void setLanguage(String language) {
        Log.i(TAG, "switchLanguage: " + language);
        setSenseTimeLanguageCode(language);
        // The code is saved before the locales are applied, so getSenseTimeLanguageCode matches
        // what AppCompatDelegate was given.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
    }

    //双语言切换，二选一，或者单一语言，不切换
    private void correctLanguage(boolean needSwitch){
        String languageJson = MMKVHelper.getInstance().getString("key_language_configs", null);
        // Only the first two entries of the list are ever read; any further ones are ignored.
        List<SenseTimeLanguageConfig> config = (List<SenseTimeLanguageConfig>) GsonUtils.getInstance().fromJson(languageJson, TypeToken.getParameterized(List.class, SenseTimeLanguageConfig.class).getType());
        String currentLang = getSenseTimeLanguageCode();
        if (config == null || config.isEmpty()) {
            // 没有设置任何语言，默认英语
            if (!Intrinsics.areEqual(currentLang, "en")) {
                setLanguage("en");
            }
        } else {
            String firstLang = config.get(0).getLang();
            // Region suffixes are dropped, so an entry such as "zh_CN" is compared and applied as
            // "zh".
            if (StringsKt.contains(firstLang, "_", false)) {
                firstLang = StringsKt.substringBefore(firstLang, "_", firstLang);
            }
            if (config.size() == 1) { // 单一语言，直接设置
                if (!Intrinsics.areEqual(currentLang, firstLang)) {
                    setLanguage(firstLang);
                }
            } else { // 多语言切换,2个语言
                String secondLang = config.get(1).getLang();
                if (StringsKt.contains(secondLang, "_", false)) {
                    secondLang = StringsKt.substringBefore(secondLang, "_", secondLang);
                }
                // Example with entries en and zh: a saved fr becomes en. A saved zh becomes en
                // when needSwitch is set, and stays zh when it is not.
                if (!Intrinsics.areEqual(currentLang, firstLang) && !Intrinsics.areEqual(currentLang, secondLang)) {
                    // 当前语言不在支持的语言中，设置为第一种语言
                    setLanguage(firstLang);
                } else if (needSwitch) { // 需要切换，本身是第一种语言，就切换成第二种；否则是第二种，就切换成第一种语言
                    if (Intrinsics.areEqual(currentLang, firstLang)) {
                        setLanguage(secondLang);
                    } else {
                        setLanguage(firstLang);
                    }
                }
            }
        }
    }

    /**
     * Returns "en" with no config and the saved code with one entry. Otherwise it returns the
     * second language unless that one is already saved, in which case it returns the first. With
     * entries en and zh, a saved en or fr gives zh, and a saved zh gives en.
     */
    public String getAnotherLanguageCode() {
        String languageJson = MMKVHelper.getInstance().getString("key_language_configs", null);
        List<SenseTimeLanguageConfig> config = (List<SenseTimeLanguageConfig>) GsonUtils.getInstance().fromJson(languageJson, TypeToken.getParameterized(List.class, SenseTimeLanguageConfig.class).getType());
        String currentLang = getSenseTimeLanguageCode();
        if (config == null || config.isEmpty()) {
            currentLang = "en";
        } else {
            if (config.size() == 1) {
                return currentLang;
            } else {
                String firstLang = config.get(0).getLang();
                if (StringsKt.contains(firstLang, "_", false)) {
                    firstLang = StringsKt.substringBefore(firstLang, "_", firstLang);
                }
                // 多语言切换,2个语言
                String secondLang = config.get(1).getLang();
                if (StringsKt.contains(secondLang, "_", false)) {
                    secondLang = StringsKt.substringBefore(secondLang, "_", secondLang);
                }
                if (!Intrinsics.areEqual(currentLang, secondLang)) {
                    currentLang = secondLang;
                } else {
                    currentLang = firstLang;
                }
            }
        }
        return currentLang;
    }

}
