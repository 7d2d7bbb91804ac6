/*
 * Builds a JavaScript call to SSA_CORE.SDKController.runFunction. For example, ("f","x") yields
 * runFunction('f?parameters=x'); and each non-empty c or d adds ','value.
 */
package bridge

class e_2 @JvmOverloads constructor(private val funToCall: String, private val b: String? = "", private val c: String? = "", private val d: String? = "") {
    fun a(): String {
        var call = "SSA_CORE.SDKController.runFunction('$funToCall"
        if (!b.isNullOrEmpty()) call += "?parameters=$b"
        if (!c.isNullOrEmpty()) call += "','$c"
        if (!d.isNullOrEmpty()) call += "','$d"
        call += "');"
        return call
    }
}
