package com.lorvinex.lic_util;

public interface OnRequestCompletionListener {

    void onSuccess(Object responseObj);

    void onFailure(APIError error);
}
