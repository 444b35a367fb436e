/*
 * Stores and reads single settings in one private SharedPreferences file. Each value has a key
 * constant and a setter/getter pair, and each pair opens the same file by name. Setters write at
 * once with commit(). Getters return a fixed default when the key has never been written, so
 * callers need no first-run setup.
 */
package com.galtator.freebarcodegenerator.codes;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * Renaming this file or any key constant below leaves values saved earlier unreachable, and
     * the getters then fall back to their defaults.
     */
    public static final String Preference_File_Name = "basic_preference";
    public static final String Field_Switch_State = "Switch_State";
    public static final String Field_Prompt_Rate = "Prompt_Rate";
    public static final String Field_Prompt_Tip = "Prompt_Tip";
    public static final String Field_Prompt_Recording = "Prompt_Recording";
    public static final String Field_Ignore_List = "Ignore_List";
    public static final String Field_Enter_Count = "Enter_Count";
    public static final String Field_Prompt_Rate_Chance_Count = "Prompt_Rate_Chance_Count";

    public static void setSwitchState(Context context, boolean open){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // commit() writes to storage on the calling thread and returns whether it succeeded; that
        // result is dropped here, as in every setter.
        preferences.edit().putBoolean(Field_Switch_State, open).commit();
    }

    public static boolean getSwitchState(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports the switch as on until
        // setSwitchState(context, false) is called.
        return preferences.getBoolean(Field_Switch_State, true);
    }

    public static void setPromptRecording(Context context, boolean showRecording){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(Field_Prompt_Recording, showRecording).commit();
    }

    public static boolean getPromptRecording(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Defaults to true until explicitly turned off.
        return preferences.getBoolean(Field_Prompt_Recording, true);
    }

    public static void setIgnoreList(Context context, String value){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // The string is stored as given; this class does not parse or check its format.
        preferences.edit().putString(Field_Ignore_List, value).commit();
    }

    public static String getIgnoreList(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Returns the empty string when no list has been saved.
        return preferences.getString(Field_Ignore_List, "");
    }

    public static void setEnterCount(Context context, int count){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Any int is accepted without bounds checks. A caller that counts up does get then set in
        // two calls, which is not atomic.
        preferences.edit().putInt(Field_Enter_Count, count).commit();
    }

    public static int getEnterCount(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Returns 0 before the first setEnterCount call.
        return preferences.getInt(Field_Enter_Count, 0);
    }

    public static void setPromptRate(Context context, boolean showRate){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(Field_Prompt_Rate, showRate).commit();
    }

    public static boolean getPromptRate(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Defaults to true, like the other prompt flags.
        return preferences.getBoolean(Field_Prompt_Rate, true);
    }

    public static void setPromptTip(Context context, boolean showTip){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(Field_Prompt_Tip, showTip).commit();
    }

    public static boolean getPromptTip(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Defaults to true until setPromptTip stores false.
        return preferences.getBoolean(Field_Prompt_Tip, true);
    }

    public static void setPromptRateChanceCount(Context context, int count){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        preferences.edit().putInt(Field_Prompt_Rate_Chance_Count, count).commit();
    }

    public static int getPromptRateChanceCount(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
        // Returns 0 until a count has been stored.
        return preferences.getInt(Field_Prompt_Rate_Chance_Count, 0);
    }
}
