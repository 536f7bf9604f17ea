// Stand-in for the XTM 1.0 parser and serializer, written for this project: only the members that it uses.
package org.tmapiutils.impexp.xtm;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Occurrence;
import org.tmapi.core.TMAPIException;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicMapObject;
import org.tmapi.core.TopicMapSystem;
import org.tmapi.core.TopicName;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XTMParser {

    private static final String XLINK = "http://www.w3.org/1999/xlink";

    private Resolver resolver;

    public XTMParser(TopicMapSystem topicMapSystem) {
    }

    public void setTopicResolver(Resolver resolver) {
        this.resolver = resolver;
    }

    public void parse(TopicMap topicMap, InputStream in) throws TMAPIException {
        for (Element e = first(read(new InputSource(in))); e != null; e = next(e)) {
            if (e.getLocalName().equals("topic")) {
                Topic topic = resolver.resolveOrCreateTopic(topicMap, e.getAttribute("id"));
                if (topic != null)
                    fillTopic(topic, e);
            } else if (e.getLocalName().equals("association")) {
                Association association = resolver.createAssociation(topicMap, id(e));
                if (association != null)
                    fillAssociation(association, e);
            }
        }
    }

    public void parseTopic(Topic topic, String xml) throws TMAPIException {
        fillTopic(topic, read(new InputSource(new StringReader(xml))));
    }

    public void parseAssociation(Association association, String xml) throws TMAPIException {
        fillAssociation(association, read(new InputSource(new StringReader(xml))));
    }

    private void fillTopic(Topic topic, Element element) {
        TopicMap tm = topic.getTopicMap();
        for (Element e = first(element); e != null; e = next(e)) {
            String name = e.getLocalName();
            if (name.equals("sourceLocator")) {
                topic.getSourceLocators().add(tm.createLocator(e.getAttribute("sourceLocator")));
            } else if (name.equals("instanceOf")) {
                Topic type = reference(tm, e);
                if (type != null)
                    topic.addType(type);
            } else if (name.equals("subjectIdentity")) {
                for (Element r = first(e); r != null; r = next(r)) {
                    if (r.getLocalName().equals("resourceRef"))
                        topic.addSubjectLocator(tm.createLocator(href(r)));
                    else if (r.getLocalName().equals("subjectIndicatorRef"))
                        topic.addSubjectIdentifier(tm.createLocator(href(r)));
                }
            } else if (name.equals("baseName")) {
                // XTM 1.0 lets a baseName contain variant elements, and the XTM 1.0 parser this
                // imitates imports them as variants. This stub's fillContent reads no variant
                // element, so parsed names never get variants.
                TopicName topicName = resolver.createTopicName(topic, id(e));
                if (topicName != null)
                    fillContent(topicName, null, e);
            } else if (name.equals("occurrence")) {
                Occurrence occurrence = resolver.createOccurrence(topic, id(e));
                if (occurrence != null)
                    fillContent(null, occurrence, e);
            }
        }
    }

    private void fillContent(TopicName name, Occurrence occurrence, Element element) {
        TopicMapObject object = name != null ? (TopicMapObject) name : occurrence;
        TopicMap tm = object.getTopicMap();
        if (element.hasAttribute("sourceLocator"))
            object.getSourceLocators().add(tm.createLocator(element.getAttribute("sourceLocator")));
        for (Element e = first(element); e != null; e = next(e)) {
            String elementName = e.getLocalName();
            if (elementName.equals("instanceOf")) {
                Topic type = reference(tm, e);
                if (type != null && name != null)
                    name.setType(type);
                else if (type != null)
                    occurrence.setType(type);
            } else if (elementName.equals("scope")) {
                for (Element r = first(e); r != null; r = next(r)) {
                    Topic theme = topic(tm, r);
                    if (theme != null && name != null)
                        name.addScopingTopic(theme);
                    else if (theme != null)
                        occurrence.addScopingTopic(theme);
                }
            } else if (elementName.equals("baseNameString") && name != null) {
                name.setValue(e.getTextContent());
            } else if (elementName.equals("resourceData") && occurrence != null) {
                occurrence.setValue(e.getTextContent());
            } else if (elementName.equals("resourceRef") && occurrence != null) {
                occurrence.setResource(tm.createLocator(href(e)));
            }
        }
    }

    private void fillAssociation(Association association, Element element) {
        TopicMap tm = association.getTopicMap();
        // XTM 1.0 lets an association carry a scope element. This loop reads no scope, so parsed
        // associations stay unscoped, unlike in a full XTM 1.0 import.
        for (Element e = first(element); e != null; e = next(e)) {
            String name = e.getLocalName();
            if (name.equals("sourceLocator")) {
                association.getSourceLocators().add(tm.createLocator(e.getAttribute("sourceLocator")));
            } else if (name.equals("instanceOf")) {
                Topic type = reference(tm, e);
                if (type != null)
                    association.setType(type);
            } else if (name.equals("member")) {
                Topic roleSpec = null;
                ArrayList players = new ArrayList();
                for (Element m = first(e); m != null; m = next(m)) {
                    Topic player = topic(tm, m);
                    if (m.getLocalName().equals("roleSpec"))
                        roleSpec = reference(tm, m);
                    else if (player != null)
                        players.add(player);
                }
                for (Iterator it = players.iterator(); it.hasNext();) {
                    AssociationRole role = resolver.createAssociationRole(association, (Topic) it.next(), roleSpec, id(e));
                    if (role != null && e.hasAttribute("sourceLocator"))
                        role.getSourceLocators().add(tm.createLocator(e.getAttribute("sourceLocator")));
                }
            }
        }
    }

    private Topic reference(TopicMap tm, Element parent) {
        for (Element e = first(parent); e != null; e = next(e)) {
            Topic topic = topic(tm, e);
            if (topic != null)
                return topic;
        }
        return null;
    }

    private Topic topic(TopicMap tm, Element e) {
        String href = href(e);
        if (e.getLocalName().equals("topicRef"))
            return resolver.resolveOrCreateTopic(tm, href.substring(href.indexOf('#') + 1));
        if (e.getLocalName().equals("subjectIndicatorRef"))
            return resolver.resolveOrCreateTopicBySubjectIndicator(tm, href);
        return null;
    }

    private static Element read(InputSource source) throws TMAPIException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(source).getDocumentElement();
        } catch (Exception e) {
            throw new TMAPIException("Cannot read XTM: " + e.getMessage(), e);
        }
    }

    private static String href(Element e) {
        return e.getAttributeNS(XLINK, "href");
    }

    private static String id(Element e) {
        return e.hasAttribute("id") ? e.getAttribute("id") : null;
    }

    private static Element first(Node parent) {
        return element(parent.getFirstChild());
    }

    private static Element next(Node node) {
        return element(node.getNextSibling());
    }

    private static Element element(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
            node = node.getNextSibling();
        return (Element) node;
    }
}
