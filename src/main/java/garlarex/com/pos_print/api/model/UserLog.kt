/*
 * Plain holder for one log entry. Its lateinit strings throw if they are read before being
 * assigned.
 */
package garlarex.com.pos_print.api.model

class UserLog {

    var log_id: Int = 0
    lateinit var updated_at: String
    lateinit var created_at: String
    var tuser_id: Int = 0
    var floor_id: Int = 0
    var user_id: Int = 0
    lateinit var user_name: String

    var active: Int = 0

    lateinit var log_type: String
}
