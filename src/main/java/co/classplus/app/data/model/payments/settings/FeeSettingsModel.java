/*
 * Declares no fields or methods, so Gson maps any JSON object onto an empty instance.
 */
package co.classplus.app.data.model.payments.settings;

import com.google.gson.annotations.SerializedName;

public class FeeSettingsModel {
}
