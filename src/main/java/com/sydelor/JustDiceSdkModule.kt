/*
 * Bridges a React Native JavaScript layer to a marketing SDK. init builds the SDK instance kept in
 * sdk, and the publish methods turn an event name, optional dimensions and an optional value with
 * unit into an EventBuilder, translating "std_"-prefixed names through mapEventName. Each bridge
 * method resolves its Promise with null on success, or rejects it with any exception thrown,
 * including mapping errors and use of sdk before init. attributeUser resolves later with a map
 * built from the attribution response. The companion publishEvent offers the same dimension path
 * to plain native code, building its own SDK from a Context and only logging failures.
 */
package com.sydelor

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import unnamed.AttributionResponse
import unnamed.MarketingSdk
import unnamed.MarketingSdkBuilder
import unnamed.ValueUnit
import unnamed.EventBuilder
import unnamed.AttributionException
import unnamed.UnknownEventException
import unnamed.UnknownUnitException
import unnamed.AttributionListener

/**
 * All bridge calls after init go through the one sdk field, so a second init replaces the instance
 * that later calls use.
 */
class JustDiceSdkModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * Only init sets this field. Reading it earlier throws UninitializedPropertyAccessException,
   * which each caller's catch block turns into a promise rejection.
   */
  lateinit var sdk: MarketingSdk

  /**
   * JavaScript reaches this module under the returned name.
   */
  override fun getName(): String {
    return "JustDiceSdk"
  }

  /**
   * Unit strings are matched exactly. For example, "std_count" gives ValueUnit.COUNT, while
   * "seconds" or any other string throws UnknownUnitException.
   */
  private fun getUnitFromString(value: String): ValueUnit {
      return when(value) {
          "std_seconds" -> ValueUnit.SECONDS
          "std_milliseconds" -> ValueUnit.MILLISECONDS
          "std_count" -> ValueUnit.COUNT
          "std_countAverage" -> ValueUnit.COUNT_AVERAGE
          else -> throw UnknownUnitException()
      }
  }

  @ReactMethod
  fun init(apiToken: String, promise: Promise) {
    try {
      // The current activity must be non-null and implement LifecycleOwner. Otherwise the cast
      // throws, sdk stays unchanged and the promise is rejected.
      sdk = MarketingSdkBuilder(reactApplicationContext, currentActivity as LifecycleOwner, apiToken).build()
      promise.resolve(null)
    }
    catch (e: Exception) {
      promise.reject(e)
    }
  }

  @ReactMethod
  fun publishEvent(
    eventString: String,
    dimension1: String?,
    dimension2: String?,
    dimension3: String?,
    promise: Promise
  ) {
    try {
      // Mapping runs first, so an unknown "std_" name rejects the call before any builder exists.
      val st = mapEventName(eventString)
      val event = EventBuilder(st)

      // Each dimension is given to the builder only when JavaScript passed a non-null string.
      if (dimension1 != null) {
        event.setDimension1(dimension1)
      }

      if (dimension2 != null) {
        event.setDimension2(dimension2)
      }

      if (dimension3 != null) {
        event.setDimension3(dimension3)
      }

      sdk.publishEvent(event.build())
      promise.resolve(null)
    }
    catch (e: Exception) {
      promise.reject(e)
    }
  }

  @ReactMethod
  fun publishUnitEvent(
    eventString: String,
    value: Double,
    unit: String?,
    promise: Promise
  ) {
    try {
      val st = mapEventName(eventString)
      // The unit is resolved before building, so a bad unit string rejects the whole call. With a
      // null unit the value argument is dropped: publishUnitEvent("std_session_app_open", 3.0,
      // null) publishes only the mapped name.
      val mappedUnit = if (unit != null) getUnitFromString(unit) else null
      val event = EventBuilder(st)

      if (mappedUnit != null) {
        event.setValue(value,mappedUnit)
      }

      sdk.publishEvent(event.build())
      promise.resolve(null)
    }
    catch (e: Exception) {
      promise.reject(e)
    }
  }

  @ReactMethod
  fun publishRichEvent(
      eventString: String,
      dimension1: String?,
      dimension2: String?,
      dimension3: String?,
      value: Double,
      unit: String?,
      promise: Promise
  ) {
    try {
      val st = mapEventName(eventString)
      // Unit handling matches publishUnitEvent: the value is attached only for a non-null unit,
      // and an unknown unit aborts before anything is published.
      val mappedUnit = if (unit != null) getUnitFromString(unit) else null
      val event = EventBuilder(st)

      if (dimension1 != null) {
        event.setDimension1(dimension1)
      }

      if (dimension2 != null) {
        event.setDimension2(dimension2)
      }

      if (dimension3 != null) {
        event.setDimension3(dimension3)
      }

      if (mappedUnit != null) {
        event.setValue(value,mappedUnit)
      }

      sdk.publishEvent(event.build())
      promise.resolve(null)
    }
    catch (e: Exception) {
      promise.reject(e)
    }
  }

    @ReactMethod
    fun attributeUser(promise: Promise) {
        try {
            // The promise is settled later from the listener, not when attributeUser returns. This
            // try only catches synchronous failures, such as sdk not yet being set.
            sdk.attributeUser(object : AttributionListener{
                override fun onFinished(response: AttributionResponse) {
                    // Resolves with the keys uuid, campaignId, type, channel and network. channel
                    // and network are sent as their name properties.
                    val promiseMap = WritableNativeMap()
                    promiseMap.putString("uuid", response.getUuid().toString())
                    promiseMap.putInt("campaignId", response.getCampaignId())
                    promiseMap.putString("type", response.getType())
                    promiseMap.putString("channel", response.getChannel().name)
                    promiseMap.putString("network", response.getNetwork().name)

                    promise.resolve(promiseMap)
                }

                override fun onFailure(exception: java.lang.Exception) {
                    // Wrapping the cause gives JavaScript one exception type for failed
                    // attribution.
                    promise.reject(AttributionException(exception))
                }

                // This only logs and settles nothing, so the promise stays pending until
                // onFinished or onFailure runs.
                override fun logError(exception: java.lang.Exception) {
                    // When there is no current activity, the tag becomes the string "null".
                    Log.e(currentActivity?.javaClass.toString(),"Error during user attribution. External service will retry. " + exception.toString())
                }
            })
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    companion object {
        // Names with the "std_" prefix are standard events and map to the SDK's own names
        fun mapEventName(eventString: String): String {
            // Custom names pass through unchanged; for example, "level_up" stays "level_up".
            if (!eventString.startsWith("std_")) {
                return eventString
            }

            // Each known name loses its prefix; for example, "std_ad_card_closed" becomes
            // "ad_card_closed". A prefixed name missing from this list, such as "std_foo", throws
            // UnknownEventException rather than being passed on.
            return when (eventString) {
                "std_registration_process_started" -> "registration_process_started"
                "std_registration_process_finished" -> "registration_process_finished"
                "std_registration_providerauthorization_started" -> "registration_providerauthorization_started"
                "std_registration_providerauthorization_finished" -> "registration_providerauthorization_finished"
                "std_registration_tos_shown" -> "registration_tos_shown"
                "std_registration_tos_accepted" -> "registration_tos_accepted"
                "std_registration_tos_declined" -> "registration_tos_declined"
                "std_registration_agegender_requested" -> "registration_agegender_requested"
                "std_registration_agegender_given" -> "registration_agegender_given"
                "std_registration_loginmethod_selected" -> "registration_loginmethod_selected"
                "std_app_resource_sink" -> "app_resource_sink"
                "std_app_resource_source" -> "app_resource_source"
                "std_session_app_open" -> "session_app_open"
                "std_session_button_clicked" -> "session_button_clicked"
                "std_session_dialog_shown" -> "session_dialog_shown"
                "std_session_dialog_positive" -> "session_dialog_positive"
                "std_session_dialog_neutral" -> "session_dialog_neutral"
                "std_session_dialog_negative" -> "session_dialog_negative"
                "std_session_notification_shown" -> "session_notification_shown"
                "std_session_notification_clicked" -> "session_notification_clicked"
                "std_session_screen_shown" -> "session_screen_shown"
                "std_session_tracking_duration" -> "session_tracking_duration"
                "std_session_tracking_start" -> "session_tracking_start"
                "std_session_tracking_end" -> "session_tracking_end"
                "std_session_loading_finished" -> "session_loading_finished"
                "std_usage_permission_required" -> "usage_permission_required"
                "std_usage_permission_given" -> "usage_permission_given"
                "std_usage_request_shown" -> "usage_request_shown"
                "std_usage_request_accepted" -> "usage_request_accepted"
                "std_usage_request_declined" -> "usage_request_declined"
                "std_progression_level_started" -> "progression_level_started"
                "std_progression_level_finished" -> "progression_level_finished"
                "std_progression_level_failed" -> "progression_level_failed"
                "std_ad_video_started" -> "ad_video_started"
                "std_ad_video_completed" -> "ad_video_completed"
                "std_ad_card_clicked" -> "ad_card_clicked"
                "std_ad_card_closed" -> "ad_card_closed"
                "std_ad_appstore_launched" -> "ad_appstore_launched"
                "std_ad_app_installed" -> "ad_app_installed"
                "std_inapppurchase_page_shown" -> "inapppurchase_page_shown"
                "std_inapppurchase_option_clicked" -> "inapppurchase_option_clicked"
                "std_inapppurchase_option_requested" -> "inapppurchase_option_requested"
                "std_offerwall_page_shown" -> "offerwall_page_shown"
                "std_offerwall_dialog_shown" -> "offerwall_dialog_shown"
                "std_offerwall_dialog_positive" -> "offerwall_dialog_positive"
                "std_offerwall_dialog_negative" -> "offerwall_dialog_negative"
                "std_offerwall_app_clicked" -> "offerwall_app_clicked"
                "std_offerwall_appstore_launched" -> "offerwall_appstore_launched"
                "std_offerwall_app_installed" -> "offerwall_app_installed"
                else -> throw UnknownEventException()
            }
        }

        /**
         * Lets native code publish without the React module or a prior init. Every call builds a
         * new SDK from the given Context with no LifecycleOwner.
         */
        fun publishEvent(
            apiToken: String,
            context: Context,
            eventString: String,
            dimension1: String?,
            dimension2: String?,
            dimension3: String?
        ) {
            try {
                val sdk = MarketingSdkBuilder(context, null, apiToken).build()

                val st = mapEventName(eventString)
                val event = EventBuilder(st)

                if (dimension1 != null) {
                    event.setDimension1(dimension1)
                }

                if (dimension2 != null) {
                    event.setDimension2(dimension2)
                }

                if (dimension3 != null) {
                    event.setDimension3(dimension3)
                }

                sdk.publishEvent(event.build())
            } catch (e: java.lang.Exception) {
                // Failures, including unknown event names, are logged under the companion's
                // qualified class name and never reach the caller.
                Log.e(this::class.qualifiedName , "Error during publishEvent " + e.toString())
            }

        }
    }
}
