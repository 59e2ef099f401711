/*
 * One request against the BobApi interface, run through BobApiClient.execute.
 */
package se.solvetec.android.bob.api;

interface ApiCall<T> {
    T call(BobApi bobApi);
}
