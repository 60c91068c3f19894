/*
 * Form event carrying a changed integer code that may be null.
 */
package app.auth.events

data class CodeChanged(val code: Int?) : app.form.FormEvent()
