/*
 * Plain mutable holder of one module's fields, numbers defaulting to zero and text to empty.
 */
package garlarex.com.pos_print.api.model

class Modules {

    var module_id = 0
    var module_name = ""
    var description = ""
    var module_image = ""
    var module_image_local = ""
    var type = ""
    var active = 0
    var created_at = ""
    var updated_at = ""
}
