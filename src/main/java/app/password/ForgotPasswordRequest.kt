/*
 * Wraps an email in a Customer, nested inside a ForgotPasswordRequest body.
 */
package app.password

class ForgotPasswordRequest(val customer: Customer)

class Customer(val email: String)
