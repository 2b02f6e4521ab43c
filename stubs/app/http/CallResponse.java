/*
 * Stands in for a library internal under the name the app's copied code gives it (Retrofit's
 * response as its default call adapter's executor hand-off sees it); only app.upload.DispatchTask's
 * library branch, which no job reaches, uses it. Written for this project: no behaviour.
 */
package app.http;

public class CallResponse {
}
