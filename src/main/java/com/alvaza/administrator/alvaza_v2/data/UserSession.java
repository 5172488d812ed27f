package com.alvaza.administrator.alvaza_v2.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UserSessionDataModel;

import java.lang.reflect.Field;

/**
 * The persistent login session. Each field of {@link UserSessionDataModel} is stored under the
 * {@link AppConstantKeys} value of the same name, or under its own name where there is none.
 */
public class UserSession {

    /**
     * Renaming this file drops every stored session, logging all users out.
     */
    private static final String PREF_NAME = "AlvazaUserSession";
    private final SharedPreferences pref;

    public UserSession(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Stores every field of the model; readable at once. */
    public void createUserLoginSession(UserSessionDataModel data) {
        SharedPreferences.Editor editor = pref.edit();
        try {
            // These are the public fields only. Every field must be int or String, since other
            // types fail the String cast.
            for (Field field : UserSessionDataModel.class.getFields()) {
                if (field.getType() == int.class) {
                    editor.putInt(key(field), field.getInt(data));
                } else {
                    // For SharedPreferences, putString with null is the same as remove, so a null
                    // field reads back as "".
                    editor.putString(key(field), (String) field.get(data));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // commit writes before returning, unlike apply, which is what makes the session readable
        // at once.
        editor.commit();
    }

    /** The stored session; text fields never set come back as "". */
    public UserSessionDataModel getUserSessionDataModel() {
        UserSessionDataModel data = new UserSessionDataModel();
        try {
            for (Field field : UserSessionDataModel.class.getFields()) {
                if (field.getType() == int.class) {
                    field.setInt(data, pref.getInt(key(field), 0));
                } else {
                    String value = pref.getString(key(field), "");
                    field.set(data, value == null ? "" : value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /** Clears the session; the caller opens the next screen. */
    public void logoutUser() {
        // Only this preference file is cleared, so both login flags read false afterwards.
        pref.edit().clear().commit();
    }

    /** True after the universe login. */
    public boolean isLoggedIn() {
        // A missing key reads "" and so counts as logged out.
        return "1".equals(pref.getString(AppConstantKeys.USER_RESPONCE_CODE, ""));
    }

    /** True after an eHRM (or letter box) login. */
    public boolean EhrmisLoggedIn() {
        return "1".equals(pref.getString(AppConstantKeys.USER_Rhrm, ""));
    }

    private static String key(Field field) {
        try {
            // This looks up the static constant with the field's name; get(null) because it is
            // static.
            return (String) AppConstantKeys.class.getField(field.getName()).get(null);
        } catch (NoSuchFieldException e) {
            // Without a constant, the field name itself is the key, so renaming the field loses
            // its stored value.
            return field.getName();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
