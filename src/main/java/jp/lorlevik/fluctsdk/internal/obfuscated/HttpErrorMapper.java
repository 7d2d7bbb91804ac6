/*
 * Maps a failed request to an error code, testing the exception type first so it wins even when a
 * response is present. Otherwise status 204 maps to NO_ADS and 400 to BAD_REQUEST, and everything
 * else, including a null response, maps to UNKNOWN.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * HTTPのリクエストのエラーをFluctErrorCodeに変換
 */
public class HttpErrorMapper {

    public static LorlevikErrorCode toErrorCode(AdResponseData adResponseData, Exception exception) {
        // ホスト名を解決できない場合
        if(exception instanceof UnknownHostException) {
            return LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET;
        }

        if(exception instanceof SocketTimeoutException) {
            return LorlevikErrorCode.CONNECTION_TIMEOUT;
        }

        // Any TLS failure that surfaces as an SSLException, including handshake errors, maps to
        // NETWORK_ERROR.
        if (exception instanceof SSLException) {
            return LorlevikErrorCode.NETWORK_ERROR;
        }

        if(adResponseData == null) {
            return LorlevikErrorCode.UNKNOWN;
        }

        if(adResponseData.getStatusCode() == 204) {
            return LorlevikErrorCode.NO_ADS;
        }

        if(adResponseData.getStatusCode() == 400) {
            return LorlevikErrorCode.BAD_REQUEST;
        }

        return LorlevikErrorCode.UNKNOWN;
    }
}
