/*
 * Holds one vendor's ad verification details and turns them into a VerificationScriptResource. It
 * keeps the vendor key, script resources, key/value tracking entries, parameter strings and error
 * reasons as given. toScriptResource needs exactly one resource and at most one parameter string,
 * and it picks the with-parameters or without-parameters factory call to match. The no-argument
 * overload supplies a factory backed by the library's static constructors. getNotExecutedEvents
 * filters the tracking entries by the "verificationNotExecuted" key.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;

class OmVerificationSpec {

  /**
   * The one-argument toScriptResource creates resources only through this interface, so a caller
   * can pass any factory in.
   */
  public interface VerificationScriptFactory {
    public VerificationScriptResource createWithoutParameters(URL url);

    public VerificationScriptResource createWithParameters(
        String vendorKey,
        URL url,
        String parameters);
  }

  public static class VerificationParam {
    public final String key;
    public final String value;

    public VerificationParam(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  public static class VerificationResource {
    public final String vendorKey;
    public final Boolean browserApi;
    public final URL url;

    public VerificationResource(String vendorKey, Boolean browserApi, URL url) {
      this.vendorKey = vendorKey;
      this.browserApi = browserApi;
      this.url = url;
    }
  }

  private final String vendorKey;
  private final List<VerificationResource> resources;
  private final List<VerificationParam> verificationEntries;
  private final List<String> parameters;
  private final List<AdVerificationErrorReason> errorReasons;

  /**
   * The lists are stored as given, not copied, and they must be non-null because the checks call
   * size() on them.
   */
  OmVerificationSpec(String vendorKey,
                     List<VerificationResource> verificationResource,
                     List<VerificationParam> verificationParameters,
                     List<String> parameters,
                     List<AdVerificationErrorReason> errorReasons
  ) {
    this.vendorKey = vendorKey;
    this.resources = verificationResource;
    this.verificationEntries = verificationParameters;
    this.parameters = parameters;
    this.errorReasons = errorReasons;
  }

  /**
   * Example: one resource with parameters ["p"] gives createWithParameters(vendorKey, url, "p"),
   * and one resource with no parameters gives createWithoutParameters(url). Zero or two resources,
   * or two parameters, throw IllegalArgumentException.
   */
  VerificationScriptResource toScriptResource(VerificationScriptFactory factory) {
    if (isSingleResource() == false) {
      throw new IllegalArgumentException("<JavascriptResource/> " +
          "must declare as a single item.");
    }

    if (this.parameters.size() == 1) {
      return factory.createWithParameters(
          vendorKey,
          resources.get(0).url,
          parameters.get(0)
      );
    } else if (this.parameters.size() == 0) {
      return factory.createWithoutParameters(
          resources.get(0).url
      );
    }
    throw new IllegalArgumentException("<VerificationParameters/> " +
        "must declare as a single-item or nothing.");
  }

  /**
   * Returns only the first reason and throws IndexOutOfBoundsException on an empty list, so call
   * hasErrorReasons first.
   */
  public AdVerificationErrorReason getErrorReason() {
    return this.errorReasons.get(0);
  }

  public boolean isSingleResource() {
    return resources.size() == 1;
  }

  public boolean hasErrorReasons() {
    return this.errorReasons.size() > 0;
  }

  public VerificationScriptResource toScriptResource() {
    return toScriptResource(new VerificationScriptFactory() {
      @Override
      public VerificationScriptResource createWithoutParameters(URL url) {
        return VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
      }

      @Override
      public VerificationScriptResource createWithParameters(
          String vendorKey, URL url, String parameters
      ) {
        return VerificationScriptResource.createVerificationScriptResourceWithParameters(
            vendorKey,
            url,
            parameters
        );
      }
    });
  }

  public List<String> getNotExecutedEvents() {
    return collectEvents("verificationNotExecuted");
  }

  /**
   * Keeps the matching values in list order, duplicates included, and returns an empty list when
   * no entry's key matches.
   */
  private List<String> collectEvents(final String target) {
    final List<String> acc = new ArrayList<String>();
    for (int i = 0; i < verificationEntries.size(); i++) {
      VerificationParam parameter = verificationEntries.get(i);
      if (target.equals(parameter.key)) {
        acc.add(parameter.value);
      }
    }
    return acc;
  }
}
