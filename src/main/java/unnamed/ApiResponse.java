/*
 * Holds one server reply: parse turns the reply text into a JsonObject, and read copies its
 * "errorCode" and "message" fields in through the setters.
 */
package unnamed;

/** A server reply: its error code (0 for success) and message. */
public class ApiResponse {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static ApiResponse parse(String json) throws AppException {
        ApiResponse response = new ApiResponse();
        response.read(new JsonObject(json));
        return response;
    }

    /**
     * Being final, no subclass can change which keys are read; an AppException thrown by
     * JsonObject reaches the caller of parse.
     */
    final void read(JsonObject json) throws AppException {
        setErrorCode(json.getInt("errorCode"));
        setMessage(json.getString("message"));
    }
}
