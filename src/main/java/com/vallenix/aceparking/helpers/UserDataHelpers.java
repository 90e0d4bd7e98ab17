package com.vallenix.aceparking.helpers;

public class UserDataHelpers {

    private static final String PHONE_FORMAT = "(###) ###-####";

    // Keeps only the digits of a typed phone number
    public static String cleanPhoneNumber(String phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
    }

    public static String formatPhoneNumber(String phoneNumber) {
        return formatPhoneNumber(phoneNumber, PHONE_FORMAT);
    }

    // Puts the digits of the number into each '#' of the format; a number that does not fit is returned as it is
    public static String formatPhoneNumber(String phoneNumber, String format) {
        String digits = cleanPhoneNumber(phoneNumber);
        if (digits.length() != format.replaceAll("[^#]", "").length()) {
            return phoneNumber;
        }
        StringBuilder sb = new StringBuilder();
        int digit = 0;
        for (char c : format.toCharArray()) {
            sb.append(c == '#' ? digits.charAt(digit++) : c);
        }
        return sb.toString();
    }
}
