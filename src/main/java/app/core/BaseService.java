/*
 * Abstract IntentService base whose worker thread gets a null name.
 */
package app.core;

import android.app.IntentService;

public abstract class BaseService extends IntentService {
    protected BaseService() {
        super(null);
    }
}
