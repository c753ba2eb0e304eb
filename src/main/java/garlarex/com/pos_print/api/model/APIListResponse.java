/*
 * Gson fills whichever of data, result and report a path sends; the others stay null, so callers
 * must read the one their path uses.
 */
package garlarex.com.pos_print.api.model;

import java.util.List;

/**
 * The server's answer for list paths: the rows in data (or result), and a report's totals.
 */
public class APIListResponse<T> {
    private boolean error;
    private String message;
    private List<T> data;
    private List<T> result;
    private T report;

    public boolean isError() { return error; }
    public String getMessage() { return message; }
    public List<T> getData() { return data; }
    public List<T> getResult() { return result; }
    public T getReport() { return report; }
}
