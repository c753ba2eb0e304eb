/*
 * Declares the callback each connection task calls from onPostExecute with a single int status,
 * plus the Result codes and their messages. Codes below 0x10 mean success and codes from 0x10 up
 * mean errors. A raw reply byte from a printer can also arrive as the status, so a value may match
 * no constant here.
 */
package hk.alvanor.printer.connection;

public interface ResultReceiver {
    /**
     * To capture the result after finished printing
     * */
    void onConnectionFinished(int status);

    /**
     * Result codes returned by the printer connections and their messages
     * */
    class Result {
        public static final int SUCCESS = 0x00;
        public static final int SUCCESS_NO_RESULT_RETURNED = 0x01;
        public static final int SUCCESS_PAPER_NEAR_END = 0x02;
        public static final int SUCCESS_PRINTER_AVAILABLE = 0x03;
        public static final int SUCCESS_PRINTER_PROBE_NOT_SUPPORT = 0x04;
        public static final int ERROR = 0x10;
        public static final int ERROR_PAPER_ISSUE = 0x11;
        /**
         * Each connection task starts with this status and keeps it when no connection or reply
         * replaces it.
         */
        public static final int ERROR_CONNECTION_TIMEOUT = 0x13;
        public static final int ERROR_NOT_CONFIGURED = 0x14;
        public static final int ERROR_USB_PERMISSION_NOT_GRANTED = 0x15;
        public static final int ERROR_PRINTER_IS_CONNECTED = 0x16;
        public static final int ERROR_PRINTER_NOT_FOUND = 0x17;
        /**
         * Masking keeps the high nibble, e.g. 0x13 & 0xF0 = 0x10 for an error code and 0x02 & 0xF0
         * = 0x00 for a success code.
         */
        public static final int MASK_RESULT_STATUS = 0xF0;

        /**
         * Returns an empty string for any code without a case, including
         * SUCCESS_PRINTER_AVAILABLE, SUCCESS_PRINTER_PROBE_NOT_SUPPORT and unlisted printer reply
         * bytes.
         */
        public static String getMessage(int errorCode) {
            String result = "";

            switch (errorCode) {
                case SUCCESS:
                    result = "SUCCESS";
                    break;
                case SUCCESS_NO_RESULT_RETURNED:
                    result = "SUCCESS: Connected to the printer, no result returned";
                    break;
                case SUCCESS_PAPER_NEAR_END:
                    result = "SUCCESS: Connected to the printer, paper near end";
                    break;
                case ERROR:
                    result = "ERROR: Please check the printer status";
                    break;
                case ERROR_PAPER_ISSUE:
                    result = "ERROR: Please check the printer and paper status";
                    break;
                case ERROR_CONNECTION_TIMEOUT:
                    result = "ERROR: Connection timeout, please check the configuration";
                    break;
                case ERROR_NOT_CONFIGURED:
                    result = "ERROR: Printer connection not configured yet";
                    break;
                case ERROR_USB_PERMISSION_NOT_GRANTED:
                    result = "ERROR: No permission is granted for the printer";
                    break;
                case ERROR_PRINTER_IS_CONNECTED:
                    result = "ERROR: Printer connection is occupied by others";
                    break;
                case ERROR_PRINTER_NOT_FOUND:
                    result = "ERROR: Printer not found, maybe USB profile has been switched";
                    break;
            }

            return result;
        }
    }
}
