// Replacement of the licensing service (RestServices/Service.svc/…) used by the licence renewal: plain JSON
// {"Response":{"Code","Message"},"Data"}, Authorization header checked. Licences from renewal_licences.json,
// districts and banks from the seed files the portal uses; confirmation codes, renewal applications, their
// mail-delivery option and e-fawateercom bills are kept here.
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LicensingApi {
    private static final String AUTHORIZATION = "BASIC GAM_AUTH_HEADER";
    private final CityServer server;
    private final JSONArray licences = CityServer.seed("renewal_licences.json");
    private final JSONArray districts = new JSONArray();
    /** Confirmation codes sent, by applicant. */
    private final Map<Integer, String> codes = new HashMap<>();
    /** Renewal applications by AppID: DistrictNo, LicNo, Mail, and once billed Bill, Address, MobileNo. */
    private final Map<Integer, JSONObject> applications = new HashMap<>();
    private final Random random = new Random();
    private long nextBill = 2024000001L;

    interface Operation {
        JSONObject answer(JSONObject request) throws Exception;
    }

    public LicensingApi(CityServer server) throws JSONException {
        this.server = server;
        JSONArray seed = CityServer.seed("lic_districts.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject district = seed.getJSONObject(i);
            districts.put(new JSONObject().put("DistrictNo", district.get("DISTRICT_NUM")).put("DistrictName", district.get("DISTRICT_NAME")));
        }
        JSONArray banks = new JSONArray();
        seed = CityServer.seed("banks.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject bank = seed.getJSONObject(i);
            banks.put(new JSONObject().put("BankName", bank.get("arbankname")).put("BankUrl", bank.get("website")));
        }
        op("GetDistricts", request -> answer(1, "", districts));
        op("GetBanks", request -> answer(1, "", banks));
        op("GetLicenseInfo", this::licenseInfo);
        op("GenerateConfirmationCode", request -> sendCode(licence(request.optInt("intApplicantInfoID"))));
        op("UpdateMobileNoAndGenerateConfirmationCode", request -> {
            JSONObject licence = licence(request.optInt("intApplicantInfoID"));
            return sendCode(licence == null ? null : licence.put("MobileNo", request.optString("strMobileNo")));
        });
        op("ValidateAndCreateRenewalApplication", this::createApplication);
        op("CalculateApplicationFees", request -> fees(application(request)));
        op("GetAppFees", request -> fees(applications.get(request.optInt("intAppID"))));
        op("UpdateApplicationMailDeliveryStatus", request -> {
            JSONObject application = applications.get(request.optInt("intAppID"));
            return fees(application == null ? null : application.put("Mail", request.optBoolean("blnMailDeliveryFlag")));
        });
        op("InsertNewEFawateercomBill", this::insertBill);
    }

    private void op(String name, Operation operation) {
        server.plain("service.svc/" + name, (exchange, body) -> {
            if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new SecurityException("not authorized");
            }
            return operation.answer(body.trim().isEmpty() ? new JSONObject() : new JSONObject(body)).toString();
        });
    }

    private static JSONObject answer(int code, String message, Object data) throws Exception {
        return new JSONObject().put("Response", new JSONObject().put("Code", code).put("Message", message)).put("Data", data);
    }

    private JSONObject licence(String districtNo, String licNo) throws Exception {
        for (int i = 0; i < licences.length(); i++) {
            JSONObject licence = licences.getJSONObject(i);
            if (licence.optString("DistrictNo").equals(districtNo) && licence.getString("LicNo").equals(licNo)) {
                return licence;
            }
        }
        return null;
    }

    private JSONObject licence(int applicantInfoId) throws Exception {
        for (int i = 0; i < licences.length(); i++) {
            if (licences.getJSONObject(i).getInt("ApplicantInfoID") == applicantInfoId) {
                return licences.getJSONObject(i);
            }
        }
        return null;
    }

    private Integer applicationOf(JSONObject licence) throws Exception {
        for (Map.Entry<Integer, JSONObject> entry : applications.entrySet()) {
            if (entry.getValue().getString("LicNo").equals(licence.getString("LicNo"))
                    && entry.getValue().getInt("DistrictNo") == licence.getInt("DistrictNo")) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The application of the request's intAppID, if it is one of the request's licence. */
    private JSONObject application(JSONObject request) throws Exception {
        JSONObject application = applications.get(request.optInt("intAppID"));
        JSONObject licence = licence(request.optString("strDistNo"), request.optString("strLicNo"));
        return licence != null && application != null && applications.get(applicationOf(licence)) == application ? application : null;
    }

    private JSONObject licenseInfo(JSONObject request) throws Exception {
        JSONObject licence = licence(request.optString("strDistNo"), request.optString("strLicNo"));
        if (licence == null) {
            return answer(0, "لا يوجد رخصة بهذا الرقم", JSONObject.NULL);
        }
        JSONObject info = new JSONObject(licence.toString());
        info.remove("Fees");
        for (int i = 0; i < districts.length(); i++) {
            if (districts.getJSONObject(i).getInt("DistrictNo") == licence.getInt("DistrictNo")) {
                info.put("DistrictName", districts.getJSONObject(i).getString("DistrictName"));
            }
        }
        Integer appId = applicationOf(licence);
        JSONObject application = appId == null ? new JSONObject() : applications.get(appId);
        info.put("AppID", appId == null ? JSONObject.NULL : appId).put("AppExistsFlag", application.has("Bill"))
                .put("ReferenceNumber", application.optString("Bill")).put("Address", application.optString("Address", licence.getString("Address")));
        return answer(1, "", info);
    }

    private JSONObject sendCode(JSONObject licence) throws Exception {
        if (licence == null || licence.getString("MobileNo").isEmpty()) {
            return answer(0, "لا يوجد رقم هاتف لهذه الرخصة", JSONObject.NULL);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(licence.getInt("ApplicantInfoID"), code);
        server.message(licence.getString("MobileNo"), "رمز التحقق لتجديد الرخصة: " + code);
        return answer(1, "", JSONObject.NULL);
    }

    private JSONObject createApplication(JSONObject request) throws Exception {
        JSONObject licence = licence(request.optString("strDistNo"), request.optString("strLicNo"));
        int applicant = request.optInt("intApplicantInfoID");
        if (licence == null || licence.getInt("ApplicantInfoID") != applicant
                || !request.optString("strConfirmationCode").equals(codes.get(applicant))) {
            return answer(0, "رمز التحقق غير صحيح", JSONObject.NULL);
        }
        codes.remove(applicant);
        Integer appId = applicationOf(licence);
        if (appId == null) {
            appId = 70001 + applications.size();
            applications.put(appId, new JSONObject().put("DistrictNo", licence.getInt("DistrictNo"))
                    .put("LicNo", licence.getString("LicNo")).put("Mail", false));
        } else if (applications.get(appId).has("Bill")) {
            return answer(0, "يوجد طلب تجديد لهذه الرخصة", JSONObject.NULL);
        }
        return answer(1, "", String.valueOf(appId));
    }

    /** The licence's renewal fees, with the mail-delivery fee when the application asks for it. */
    private JSONObject fees(JSONObject application) throws Exception {
        if (application == null) {
            return answer(0, "لا يوجد طلب بهذا الرقم", JSONObject.NULL);
        }
        JSONArray fees = new JSONArray(licence(String.valueOf(application.getInt("DistrictNo")), application.getString("LicNo"))
                .getJSONArray("Fees").toString());
        if (application.getBoolean("Mail")) {
            fees.put(new JSONObject().put("FeeKindCode", 22).put("FeeName", "رسوم التوصيل بالبريد").put("FeeAmount", 3.0));
        }
        return answer(1, "", fees);
    }

    private JSONObject insertBill(JSONObject request) throws Exception {
        JSONObject application = application(request);
        if (application == null || application.has("Bill")) {
            return answer(0, "لا يمكن إصدار فاتورة لهذا الطلب", JSONObject.NULL);
        }
        application.put("Mail", request.optBoolean("blnMailDeliveryFlag"));
        double total = 0;
        JSONArray fees = fees(application).getJSONArray("Data");
        for (int i = 0; i < fees.length(); i++) {
            total += fees.getJSONObject(i).getDouble("FeeAmount");
        }
        if (Math.abs(total - request.optDouble("decAmount", -1)) > 0.001) {
            return answer(0, "المبلغ لا يطابق الرسوم", JSONObject.NULL);
        }
        String bill = String.valueOf(nextBill++);
        application.put("Bill", bill).put("Address", request.optString("strAddress")).put("MobileNo", request.optString("strMobileNo"));
        return answer(1, "", bill);
    }
}
