/*
 * Groups analytics string constants into three static holder classes: parameter keys, custom event
 * names and parameter values. Each constant's string is the same text as its field name. Changing
 * a string changes what gets recorded, while callers refer only to the field.
 */
package com.vallenix.aceparking.models;

public class Analytics {

    /**
     * Parameter keys. Nothing in this file ties a key to the values in AceParamValues, so callers
     * decide which value goes with which key.
     */
    public final static class AceParam {
        
        public final static String USER_PERMISSION_DENIED = "USER_PERMISSION_DENIED";
        public final static String PASSWORD_RESET = "PASSWORD_RESET";
        public final static String PASSWORD_FORGOT = "PASSWORD_FORGOT";
        public final static String SEARCH_RESULTS_EMPTY = "SEARCH_RESULTS_EMPTY";
        public final static String ENTITY = "ENTITY";
        public final static String METHOD = "METHOD";
        public final static String HTTP_STATUS_CODE = "HTTP_STATUS_CODE";
        public final static String SEARCH_TYPE = "SEARCH_TYPE";
    
    }

    
    // custom event names
    public final static class AceEvent {
        
        public final static String USER_FEEDBACK_POSITIVE = "USER_FEEDBACK_POSITIVE";
        public final static String USER_FEEDBACK_NEGATIVE = "USER_FEEDBACK_NEGATIVE";
    
        public final static String USER_PASSWORD = "USER_PASSWORD";
        public final static String USER_PERMISSIONS = "USER_PERMISSIONS";
    
        public final static String LOGOUT = "LOGOUT";
    
        /**
         * These name an action without naming what it was applied to; any such detail has to
         * travel as a parameter, since the event string carries none.
         */
        public final static String CREATE = "CREATE";
        public final static String DELETE = "DELETE";
        public final static String EDIT = "EDIT";
        public final static String RESET = "RESET";
        
        public final static String HTTP_FAILURE = "HTTP_FAILURE";
        public final static String PURCHASE_FAILURE = "PURCHASE_FAILURE";
    
    }
    
    /**
     * Parameter values, grouped by the comments inside. Each group is just a set of strings with
     * no enforced link to a key.
     */
    public final static class AceParamValues {
    
        // permissions
        public final static String PERMISSION_LOCATION = "PERMISSION_LOCATION";
    
        // login methods
        public final static String LOGIN_METHOD_GUEST = "LOGIN_METHOD_GUEST";
        public final static String LOGIN_METHOD_EMAIL = "LOGIN_METHOD_EMAIL";
    
        // entities
        public final static String ENTITY_VEHICLE = "ENTITY_VEHICLE";
        public final static String ENTITY_PAYMENT_CARD = "ENTITY_PAYMENT_CARD";
        public final static String ENTITY_FAVORITE = "ENTITY_FAVORITE";
    
        // purchase methods
        public final static String PAYMENT_METHOD_ANDROIDPAY = "PAYMENT_METHOD_ANDROIDPAY";
        public final static String PAYMENT_METHOD_CARD = "PAYMENT_METHOD_CARD";
    
    }

}
