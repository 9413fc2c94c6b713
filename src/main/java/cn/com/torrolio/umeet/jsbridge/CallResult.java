package cn.com.torrolio.umeet.jsbridge;

/**
 * The reply a bridge method gives the web page: a status (0 success, -1 a bad call, else the
 * meeting SDK's result) and its message.
 */
public class CallResult {
    private int status;
    private String message;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
