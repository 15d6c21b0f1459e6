package app.student.viewmodel

import app.auth.callForResource
import app.auth.createLoggingApiService
import l.p.t_2

/**
 * Only the final result is written to the given holder. No Loading state is posted first.
 */
suspend fun contactUser(type: String?, message: String?, result: t_2<Any?>) =
    result.j(callForResource(createLoggingApiService().contact(type, message)))
