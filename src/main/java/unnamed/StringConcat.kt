package unnamed

/** String building helpers that compiled string templates call. */
object StringConcat {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: String?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun concat(prefix: String?, value: Any?, suffix: String?): String = StringUtil.concat(prefix, value.toString(), suffix)
}
