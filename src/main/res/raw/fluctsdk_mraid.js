/* MRAID 3.0 bridge of the Lorlevik SDK. The SDK replaces the placeholder below with a JSON
   object of settings; calls to the app go out as mraid://<command>?<params> navigations. */
(function () {
  var settings = %@;
  var listeners = {};
  var props = {
    state: 'loading', viewable: false, exposure: 0,
    maxSize: {width: 0, height: 0}, screenSize: {width: 0, height: 0},
    currentPosition: {x: 0, y: 0, width: 0, height: 0},
    defaultPosition: {x: 0, y: 0, width: 0, height: 0},
    supports: {sms: false, tel: false, calendar: false, storePicture: false, inlineVideo: false},
    env: {}
  };
  function fire(event, args) {
    (listeners[event] || []).slice().forEach(function (l) { l.apply(null, args || []); });
  }
  function call(command, params) {
    var query = Object.keys(params || {}).map(function (k) {
      return encodeURIComponent(k) + '=' + encodeURIComponent(params[k]);
    }).join('&');
    window.location.href = 'mraid://' + command + (query ? '?' + query : '');
  }
  window.mraidbridge = {
    settings: settings,
    setCurrentPosition: function (x, y, w, h) { props.currentPosition = {x: x, y: y, width: w, height: h}; fire('sizeChange', [w, h]); },
    setDefaultPosition: function (x, y, w, h) { props.defaultPosition = {x: x, y: y, width: w, height: h}; },
    setMaxSize: function (w, h) { props.maxSize = {width: w, height: h}; },
    setScreenSize: function (w, h) { props.screenSize = {width: w, height: h}; },
    setState: function (s) { props.state = s; fire('stateChange', [s]); },
    setEnv: function (version, mediaType, playerUid, sound, autoPlay) {
      props.env = {version: version, mediaType: mediaType, playerUid: playerUid, sound: sound, autoPlay: autoPlay};
    },
    setSupports: function (sms, tel, calendar, storePicture, inlineVideo) {
      props.supports = {sms: sms, tel: tel, calendar: calendar, storePicture: storePicture, inlineVideo: inlineVideo};
    },
    setIsViewable: function (v) { props.viewable = v; fire('viewableChange', [v]); },
    setExposure: function (p) { props.exposure = p; fire('exposureChange', [p, null, null]); },
    notifyReadyEvent: function () { fire('ready'); },
    nativeCallComplete: function (command) { }
  };
  window.mraid = {
    getVersion: function () { return '3.0'; },
    getState: function () { return props.state; },
    isViewable: function () { return props.viewable; },
    getMaxSize: function () { return props.maxSize; },
    getScreenSize: function () { return props.screenSize; },
    getCurrentPosition: function () { return props.currentPosition; },
    getDefaultPosition: function () { return props.defaultPosition; },
    supports: function (feature) { return !!props.supports[feature]; },
    addEventListener: function (event, listener) {
      (listeners[event] = listeners[event] || []).push(listener);
      call('addEventListener', {event: event});
    },
    removeEventListener: function (event, listener) {
      listeners[event] = (listeners[event] || []).filter(function (l) { return l !== listener; });
    },
    open: function (url) { call('open', {url: url}); },
    playVideo: function (url) { call('playVideo', {url: url}); }
  };
})();
