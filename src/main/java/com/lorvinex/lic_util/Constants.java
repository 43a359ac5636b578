package com.lorvinex.lic_util;

public class Constants {

    public static final String baseUrl = "https://licensing.example/RestServices/Service.svc/";

    // headers
    public static final String Authorization_Key = "Authorization";
    /**
     * Sent by APIWrapper as the Authorization header value on every request.
     */
    public static final String Authorization_Value = "BASIC GAM_AUTH_HEADER";

    // Return all districts
    public static final String API_GetDistricts = "GetDistricts";
    // cache files keys
    public static final String REGIONS_KEY = "REGIONS_KEY";
    /**
     * Like REGIONS_KEY, a preferences key holding cached JSON; renaming it orphans data already
     * stored. It has no '#', so it cannot clash with distNo#licNo application keys.
     */
    public static final String BANKS_KEY = "BANKS_KEY";
    public static final String APP_KEY = "APPS_KEY";

    public static final Integer MAIL_DELIVERY_TYPE = 22;

    // validate license no and returns license information
    public static final String API_GetLicenseInfo = "GetLicenseInfo";

    // Return all banks
    public static final String API_GETBank = "GetBanks";

    // update license mobile phone number
    public static final String API_UpdateMobileNoAndGenerateConfirmationCode = "UpdateMobileNoAndGenerateConfirmationCode";

    // request verification code to be sent to license phone number
    public static final String API_GenerateConfirmationCode = "GenerateConfirmationCode";

    // verify confirmation code + create license application
    public static final String API_ValidateAndCreateRenewalApplication = "ValidateAndCreateRenewalApplication";

    // return application fees list
    public static final String API_CalculateApplicationFees = "CalculateApplicationFees";

    // updates license delivery option
    public static final String API_UpdateApplicationMailDeliveryStatus = "UpdateApplicationMailDeliveryStatus";

    // create new e-fawateercom bill
    public static final String API_InsertNewEFawateercomBill = "InsertNewEFawateercomBill";

    public static final String API_GetAppFees = "GetAppFees";
}
