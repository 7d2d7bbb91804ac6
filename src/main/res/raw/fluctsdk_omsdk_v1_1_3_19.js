/* Open Measurement service script slot (OMID JS 1.1.3-19). The IAB script is not served here;
   this placeholder only marks the service as present for the verification scripts. */
(function () {
  window.omidSessionInterface = window.omidSessionInterface || {version: '1.1.3-19', partner: 'Fluctjp'};
})();
