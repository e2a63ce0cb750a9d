/*
 * Plain holder of a provider's display strings and link addresses.
 */
package model;

/** A watch provider or network: its name, subtitle, logo and the links it opens. */
public class NetworkItem {

    public String networkName, subnetworkName, linkImage, linkNetwork, linkCountry;
}
