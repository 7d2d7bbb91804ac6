/*
 * Wraps one mediation network's rewarded video custom event, created by reflection from the
 * creative configuration. It relays that event's callbacks to an AdListener while tracking a load
 * state. load moves the adapter to LOADING and may post a timeout on the handler; onLoaded moves
 * it to LOADED, show moves it to PLAY, and onFailedToLoad or the timeout returns it to NOT_LOADED.
 * Callbacks are forwarded only in the state they belong to, so load results outside LOADING and
 * playback events outside PLAY are dropped. The reward callback is the only one passed through in
 * any state.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.os.Handler;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent.Listener;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfo;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty;

public class RewardedVideoAdapter implements Listener {
   /**
    * The network's event object, with this adapter as its listener; name, SDK version and isLoaded
    * are all read from it.
    */
   private final LorlevikRewardedVideoCustomEvent customEvent;
   private final AdCreative config;
   private final AdListener listener;
   /**
    * Starts as the value given to the constructor (NOT_LOADED on the public path) and decides
    * which callbacks are forwarded.
    */
   private LoadState state;
   private final Handler handler;
   /**
    * Set by load only when the class has a timeout; onLoaded and onFailedToLoad cancel it under
    * the same condition.
    */
   private TimeoutTask timeoutTask;
   private final AdNetworkTimeouts timeoutSettings;

   RewardedVideoAdapter(AdCreative config, Activity activity, Boolean testMode, Boolean videoMute, AdListener listener, LorlevikAdRequestTargeting requestTargeting, FullscreenVideoSettings settings) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
      // new Handler() binds to the calling thread's Looper, so this constructor must run on a
      // thread that has one.
      this(config, activity, testMode, videoMute, listener, requestTargeting, settings, new Handler(), RewardedVideoAdapter.LoadState.NOT_LOADED, new AdNetworkTimeouts());
   }

   RewardedVideoAdapter(AdCreative config, Activity activity, Boolean testMode, Boolean videoMute, AdListener listener, LorlevikAdRequestTargeting requestTargeting, FullscreenVideoSettings settings, Handler handler, LoadState state, AdNetworkTimeouts timeoutSettings) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
      // The custom event is built first and receives this adapter as its listener before listener,
      // state and handler are assigned. Any reflection failure propagates out of the constructor.
      this.customEvent = createCustomEvent(config, activity, testMode, videoMute, this, requestTargeting, settings);
      this.config = config;
      this.listener = listener;
      this.handler = handler;
      this.state = state;
      this.timeoutSettings = timeoutSettings;
   }

   void show(Activity activity) {
      // show is ignored unless the ad is LOADED. Afterwards the state stays PLAY, so a second show
      // does nothing until load and onLoaded run again.
      if(this.state == RewardedVideoAdapter.LoadState.LOADED) {
         this.state = RewardedVideoAdapter.LoadState.PLAY;
         this.customEvent.show(activity);
      }

   }

   public void onLoaded(LorlevikRewardedVideoCustomEvent event) {
      // Cancels the timeout before the state check, so the task cannot fire after a load result
      // has arrived.
      if(this.shouldUseTimeout()) {
         this.handler.removeCallbacks(this.timeoutTask);
      }

      if(this.state == RewardedVideoAdapter.LoadState.LOADING) {
         this.state = RewardedVideoAdapter.LoadState.LOADED;
         this.listener.onLoaded2(this);
      }

   }

   public void onShouledReward(LorlevikRewardedVideoCustomEvent event) {
      this.listener.onReward(this);
   }

   public void onOpened(LorlevikRewardedVideoCustomEvent event) {
      if(this.state == RewardedVideoAdapter.LoadState.PLAY) {
         this.listener.onOpened2(this);
      }

   }

   public void onStarted(LorlevikRewardedVideoCustomEvent event) {
      if(this.state == RewardedVideoAdapter.LoadState.PLAY) {
         this.listener.onStarted2(this);
      }

   }

   public void onClicked(LorlevikRewardedVideoCustomEvent event) {
      if(this.state == RewardedVideoAdapter.LoadState.PLAY) {
         this.listener.onClicked2(this);
      }

   }

   public void onClosed(LorlevikRewardedVideoCustomEvent event) {
      if(this.state == RewardedVideoAdapter.LoadState.PLAY) {
         this.listener.onClosed2(this);
      }

   }

   public void onFailedToLoad(LorlevikRewardedVideoCustomEvent event, LorlevikErrorCode errorCode, String adnwErrorCode, ExtraCreativeInfo creativeInfo) {
      if(this.shouldUseTimeout()) {
         this.handler.removeCallbacks(this.timeoutTask);
      }

      if(this.state == RewardedVideoAdapter.LoadState.LOADING) {
         // Returning to NOT_LOADED lets the caller try load again.
         this.state = RewardedVideoAdapter.LoadState.NOT_LOADED;
         this.listener.onFailedToLoad2(this, errorCode, adnwErrorCode, creativeInfo);
      }

   }

   public void onFailedToPlay(LorlevikRewardedVideoCustomEvent event, LorlevikErrorCode errorCode, String adnwErrorCode, ExtraCreativeInfo creativeInfo) {
      if(this.state == RewardedVideoAdapter.LoadState.PLAY) {
         this.listener.onFailedToPlay2(this, errorCode, adnwErrorCode, creativeInfo);
      }

   }

   /**
    * The class is looked up as "jp.lorlevik.mediation." plus the configured class name. It must
    * subclass LorlevikRewardedVideoCustomEvent and have a public constructor with exactly these seven
    * parameter types, in this order.
    */
   static LorlevikRewardedVideoCustomEvent createCustomEvent(AdCreative config, Activity activity, Boolean testMode, Boolean videoMute, Listener listener, LorlevikAdRequestTargeting requestTargeting, FullscreenVideoSettings settings) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
      Class[] constructorArgsClass = new Class[]{Map.class, Activity.class, Boolean.class, Boolean.class, Listener.class, LorlevikAdRequestTargeting.class, FullscreenVideoSettings.class};
      // The same params map is passed to load again later.
      Object[] constructorArgs = new Object[]{config.getParams(), activity, testMode, videoMute, listener, requestTargeting, settings};
      // asSubclass throws ClassCastException for a class that is not a custom event, and
      // getConstructor finds only a public constructor. An exception thrown inside that
      // constructor arrives wrapped in InvocationTargetException.
      return (LorlevikRewardedVideoCustomEvent)Class.forName("jp.lorlevik.mediation." + config.getClassName()).asSubclass(LorlevikRewardedVideoCustomEvent.class).getConstructor(constructorArgsClass).newInstance(constructorArgs);
   }

   public String getName() {
      return this.customEvent.getName();
   }

   public String getSdkVersion() {
      return this.customEvent.getSdkVersion();
   }

   AdCreative getConfig() {
      return this.config;
   }

   boolean isLoaded() {
      // Reads the network's own status, not the adapter's state field, so the two can disagree.
      return this.customEvent.loadStatus() == AdnetworkStatus.LOADED;
   }

   void load(Activity activity) {
      if(this.shouldUseTimeout()) {
         // With a configured timeout of 3000 ms for this class, the task runs 3000 ms after load
         // unless a load result cancels it first.
         this.timeoutTask = new TimeoutTask(new ExtraCreativeInfoEmpty());
         this.handler.postDelayed(this.timeoutTask, this.timeoutSettings.getTimeout(this.config.getClassName()).longValue());
      }

      // The state becomes LOADING before the network is asked to load, so a result delivered
      // synchronously from inside load is still forwarded.
      this.state = RewardedVideoAdapter.LoadState.LOADING;
      this.customEvent.load(this.config.getParams(), activity);
   }

   private boolean shouldUseTimeout() {
      // Keyed by the configured class name, the same name used to find the custom event class.
      return this.timeoutSettings.hasTimeout(this.config.getClassName());
   }

   enum TimeoutReason {
      LORLEVIK_TIMEOUT;
   }

   class TimeoutTask implements Runnable {
      private final ExtraCreativeInfo creativeInfo;

      public TimeoutTask(ExtraCreativeInfo creativeInfo) {
         this.creativeInfo = creativeInfo;
      }

      public void run() {
         // The timeout reports CONNECTION_TIMEOUT with the reason string "LORLEVIK_TIMEOUT", and only
         // while still LOADING. A later real load result is then ignored by the state check.
         if(RewardedVideoAdapter.this.state == RewardedVideoAdapter.LoadState.LOADING) {
            RewardedVideoAdapter.this.state = RewardedVideoAdapter.LoadState.NOT_LOADED;
            RewardedVideoAdapter.this.listener.onFailedToLoad2(RewardedVideoAdapter.this, LorlevikErrorCode.CONNECTION_TIMEOUT, RewardedVideoAdapter.TimeoutReason.LORLEVIK_TIMEOUT.toString(), this.creativeInfo);
         }

      }
   }

   /**
    * Each callback receives the adapter that raised it.
    */
   interface AdListener {
      void onLoaded2(RewardedVideoAdapter adapter);

      void onReward(RewardedVideoAdapter adapter);

      void onOpened2(RewardedVideoAdapter adapter);

      void onStarted2(RewardedVideoAdapter adapter);

      void onClicked2(RewardedVideoAdapter adapter);

      void onClosed2(RewardedVideoAdapter adapter);

      void onFailedToLoad2(RewardedVideoAdapter adapter, LorlevikErrorCode errorCode, String adnwErrorCode, ExtraCreativeInfo creativeInfo);

      void onFailedToPlay2(RewardedVideoAdapter adapter, LorlevikErrorCode errorCode, String adnwErrorCode, ExtraCreativeInfo creativeInfo);
   }

   /**
    * load moves NOT_LOADED to LOADING, onLoaded moves it to LOADED, and show moves it to PLAY. A
    * load failure or timeout returns it to NOT_LOADED, and closing does not leave PLAY.
    */
   static enum LoadState {
      NOT_LOADED,
      LOADING,
      LOADED,
      PLAY;
   }
}
