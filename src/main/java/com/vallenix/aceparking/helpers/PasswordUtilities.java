/*
 * Checks a candidate password against length, letter-case and special-character rules. It returns
 * null when the password passes, otherwise one message for the first rule it fails.
 */
package com.vallenix.aceparking.helpers;

public class PasswordUtilities {
    public static String verifyPassword(String password)
    {
        String error = null;
        // The length check comes first, so "abc" reports only the length message, even though it
        // also has no uppercase letter.
        if (password.length()>=8)
        {
            boolean hasUpperCase = false;
            boolean hasLowerCase = false;
            boolean hasSpecialChar = false;
            char[] chars = password.toCharArray();
            for(char c : chars)
            {
                // Each flag stays true once it is set, so one matching character anywhere is
                // enough.
                hasUpperCase = hasUpperCase ? true : Character.isUpperCase(c);
                hasLowerCase = hasLowerCase ? true : Character.isLowerCase(c);
                hasSpecialChar = hasSpecialChar ? true : "`~!@#$%^&*()_+{}|:<>?-=[];'./,\"".indexOf(c)>=0;
            }
            // A missing case is reported before a missing special character, so "abcdefgh" gets
            // the case message.
            if (!hasUpperCase || !hasLowerCase)
                error = "Password should have at least one uppercase and one lowercase character.";
            else if (!hasSpecialChar)
                error = "Password should have at least one special character.";
        }
        else
            error = "Password should be at least 8 characters long.";
        return error;
    }
}
