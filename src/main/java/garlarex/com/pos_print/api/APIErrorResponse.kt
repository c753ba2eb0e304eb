/*
 * Holds an error flag and a message, defaulting to false and empty.
 */
package garlarex.com.pos_print.api

class APIErrorResponse {
	private var error = false
	internal var message = ""
}
