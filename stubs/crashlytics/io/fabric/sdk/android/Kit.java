// Stand-in for io.fabric.sdk.android (not served by any registry): the kit type handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
