/*
 * Function object that returns the element at an index of a JSONArray as a string.
 */
package devicefeature

import org.json.JSONArray

object JsonArrayGetter : (JSONArray, Int) -> String {
    override fun invoke(jsonArray: JSONArray, index: Int): String {
        return jsonArray.getString(index)
    }
}
