/*
 * Unchecked exception with an integer code that only the (code, message) constructor sets; the
 * other constructors leave it at 0.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class HttpApiUnauthorizedException : RuntimeException {
    var code: Int = 0
        private set

    /**
     * Example: code 401 with message "x" gives "HttpApiUnauthorizedException - code: 401, Message:
     * x"; a null message prints as "null".
     */
    override val message: String?
        get() = this.javaClass.simpleName + " - code: " + code + ", Message: " + super.message

    constructor() {}

    constructor(message: String) : super(message) {}

    constructor(message: String, cause: Throwable) : super(message, cause) {}

    constructor(cause: Throwable) : super(cause) {}

    constructor(code: Int, message: String) : super(message) {
        this.code = code
    }
}
