/*
 * Plain department record shown by dept_name; toString throws if dept_name was never set.
 */
package garlarex.com.pos_print.api.model

class Departments {
    var dept_id: Int = 0
    lateinit var dept_name: String
    var active: Int = 0
    lateinit var created_at: String
    lateinit var updated_at: String
    var tuser_id: Int = 0

    override fun toString(): String {
        return dept_name
    }
}
