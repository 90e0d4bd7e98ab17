/*
 * Describes one failure as an immutable value: an ErrorType category, an int source id and a
 * message, built through the Lombok builder. toString gives a short log form that names the type
 * and adds the source id only when it is positive. The message is left out of that text.
 */
package com.vallenix.aceparking.models;

import lombok.Builder;

@Builder
public class AceError {
        
    private final ErrorType errorType;
    private final int uniqueSrcId;
    private final String errorMessage;
    
    AceError(ErrorType errorType, int uniqueSrcId, String errorMessage) {
        this.errorType = errorType;
        this.uniqueSrcId = uniqueSrcId;
        this.errorMessage = errorMessage;
    }
    
    /**
     * Because this is declared by hand, Lombok does not generate its own builder(). It still
     * generates AceErrorBuilder, which passes its three values to the package-private constructor.
     */
    public static AceErrorBuilder builder() {
        return new AceErrorBuilder();
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getUniqueSrcId() {
        return uniqueSrcId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("errorType:");
        // Switching on a null errorType throws NullPointerException, so an AceError needs a type
        // before toString is called.
        switch (errorType) {
            case AceRequestError:
                sb.append("AceRequestError");
                break;
            case HttpRequestError:
                sb.append("HttpRequestError");
                break;
            case HttpJsonParsingError:
                sb.append("HttpJsonParsingError");
                break;
            case JsonResponseMalformedError:
                sb.append("JsonResponseMalformedError");
                break;
            case LoginError:
                sb.append("LoginError");
                break;
            case RequestError:
                sb.append("RequestError");
                break;
            case DataConflict:
                sb.append("DataConflict");
                break;
            case Unauthorized401:
                sb.append("Unauthorized401");
                break;
            case Forbidden403:
                sb.append("Forbidden403");
                break;
            case NotFound404:
                sb.append("NotFound404");
                break;
            case UnknownHostError:
                sb.append("UnknownHostError");
                break;
            // Reached only if a constant is added to ErrorType without a matching case here; the
            // enum name is then wrapped in brackets.
            default:
                sb.append("[Unrecognized errorType:");
                sb.append(errorType);
                sb.append("]");
                break;
        }
        // Zero and negative ids are omitted. NotFound404 with id 7 gives "errorType:NotFound404,
        // uniqueSrcId:7", and with id 0 just "errorType:NotFound404".
        if (uniqueSrcId > 0) {
            sb.append(", uniqueSrcId:");
            sb.append(uniqueSrcId);
        }

        return sb.toString();
    }

    public enum ErrorType {
        AceRequestError,
        HttpRequestError,
        HttpJsonParsingError,
        JsonResponseMalformedError,
        LoginError,
        RequestError,
        DataConflict,
        Unauthorized401,
        Forbidden403,
        NotFound404,
        UnknownHostError,
    }

}
