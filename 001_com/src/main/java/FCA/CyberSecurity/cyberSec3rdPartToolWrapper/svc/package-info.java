/**
 * Sets the default XML namespace that JAXB applies to this package's root elements and types.
 */
@XmlSchema(namespace = "https://bridge-api.example/cybersecurity/types/")
package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import javax.xml.bind.annotation.XmlSchema;
