// Stand-in for Cling's RouterException: the checked exception of the UPnP network layer.
package org.fourthline.cling.transport;

public class RouterException extends Exception {
}
