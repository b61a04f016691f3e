// Stand-in for Cling's DeviceDetails: friendly name, model and presentation URL of a device description.
package org.fourthline.cling.model.meta;

import java.net.URI;

public class DeviceDetails {

    private final String friendlyName;
    private final ModelDetails modelDetails;
    private final URI presentationURI;

    public DeviceDetails(String friendlyName, ModelDetails modelDetails, URI presentationURI) {
        this.friendlyName = friendlyName;
        // A null model stays null here, unlike Cling, which substitutes an empty ModelDetails.
        this.modelDetails = modelDetails;
        this.presentationURI = presentationURI;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public ModelDetails getModelDetails() {
        return modelDetails;
    }

    public URI getPresentationURI() {
        return presentationURI;
    }
}
