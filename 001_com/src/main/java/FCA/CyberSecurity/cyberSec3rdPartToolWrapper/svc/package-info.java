/**
 * Root elements take this namespace. Local elements without an explicit namespace stay
 * unqualified.
 */
@XmlSchema(namespace = "https://wt2.aftersales.fiat.com/cybersecurity/types/")
package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import javax.xml.bind.annotation.XmlSchema;
