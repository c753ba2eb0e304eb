/*
 * Plain role record. toString returns role_name, which must be assigned first because it is
 * lateinit.
 */
package garlarex.com.pos_print.api.model

class UserRole {
    var role_id: Int = 0

    lateinit var modules: String
    lateinit var role_name: String

    lateinit var created_at: String
    lateinit var updated_at: String

    var active: Int = 0

    override fun toString(): String {
        return role_name
    }
}
