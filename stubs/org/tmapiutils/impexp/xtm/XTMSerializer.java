// Stand-in for the XTM 1.0 parser and serializer, written for this project: only the members that it uses.
package org.tmapiutils.impexp.xtm;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMapObject;
import org.tmapi.core.TopicName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XTMSerializer {

    private static final String XLINK = "http://www.w3.org/1999/xlink";

    private Properties properties = new Properties();

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }

    public String serialize(Topic topic) throws ParserConfigurationException, TransformerException {
        Element root = root("topic", topic);
        Iterator it;
        for (it = topic.getSourceLocators().iterator(); it.hasNext();)
            add(root, "sourceLocator").setAttribute("sourceLocator", ((Locator) it.next()).getReference());
        for (it = topic.getTypes().iterator(); it.hasNext();)
            instanceOf(root, (Topic) it.next());
        if (!topic.getSubjectLocators().isEmpty() || !topic.getSubjectIdentifiers().isEmpty()) {
            Element identity = add(root, "subjectIdentity");
            for (it = topic.getSubjectLocators().iterator(); it.hasNext();)
                href(add(identity, "resourceRef"), ((Locator) it.next()).getReference());
            for (it = topic.getSubjectIdentifiers().iterator(); it.hasNext();)
                href(add(identity, "subjectIndicatorRef"), ((Locator) it.next()).getReference());
        }
        for (it = topic.getTopicNames().iterator(); it.hasNext();) {
            TopicName name = (TopicName) it.next();
            // Variants of each name are not written here, although XTM 1.0 places them inside
            // baseName. A name that has variants loses them when it goes through this stub.
            Element element = construct(root, "baseName", name, name.getType(), name.getScope());
            if (name.getValue() != null)
                add(element, "baseNameString").setTextContent(name.getValue());
        }
        for (it = topic.getOccurrences().iterator(); it.hasNext();) {
            Occurrence occurrence = (Occurrence) it.next();
            Element element = construct(root, "occurrence", occurrence, occurrence.getType(), occurrence.getScope());
            if (occurrence.getValue() != null)
                add(element, "resourceData").setTextContent(occurrence.getValue());
            else if (occurrence.getResource() != null)
                href(add(element, "resourceRef"), occurrence.getResource().getReference());
        }
        return write(root);
    }

    public String serialize(Association association) throws ParserConfigurationException, TransformerException {
        Element root = root("association", association);
        Iterator it;
        for (it = association.getSourceLocators().iterator(); it.hasNext();)
            add(root, "sourceLocator").setAttribute("sourceLocator", ((Locator) it.next()).getReference());
        // No scope element is written for the association, although XTM 1.0 allows one on
        // association. Any association scope is dropped on output in this stub.
        instanceOf(root, association.getType());
        for (it = association.getAssociationRoles().iterator(); it.hasNext();) {
            AssociationRole role = (AssociationRole) it.next();
            Element member = construct(root, "member", role, null, null);
            if (role.getType() != null)
                topicRef(add(member, "roleSpec"), role.getType());
            if (role.getPlayer() != null)
                topicRef(member, role.getPlayer());
        }
        return write(root);
    }

    private Element root(String name, TopicMapObject object) throws ParserConfigurationException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElementNS(null, name);
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", XLINK);
        root.setAttribute("id", object.getObjectId());
        document.appendChild(root);
        return root;
    }

    private Element construct(Element parent, String name, TopicMapObject object, Topic type, Collection scope) {
        Element element = add(parent, name);
        if ("true".equals(properties.getProperty("org.tinyTIM.XTMSerializer.allids")))
            element.setAttribute("id", object.getObjectId());
        if (!object.getSourceLocators().isEmpty())
            element.setAttribute("sourceLocator", ((Locator) object.getSourceLocators().iterator().next()).getReference());
        instanceOf(element, type);
        if (scope != null && !scope.isEmpty()) {
            Element scopeElement = add(element, "scope");
            for (Iterator it = scope.iterator(); it.hasNext();)
                topicRef(scopeElement, (Topic) it.next());
        }
        return element;
    }

    private void instanceOf(Element parent, Topic type) {
        if (type != null)
            topicRef(add(parent, "instanceOf"), type);
    }

    private void topicRef(Element parent, Topic topic) {
        href(add(parent, "topicRef"), "#" + topic.getObjectId());
    }

    private static void href(Element element, String reference) {
        element.setAttributeNS(XLINK, "xlink:href", reference);
    }

    private static Element add(Element parent, String name) {
        Element element = parent.getOwnerDocument().createElementNS(null, name);
        parent.appendChild(element);
        return element;
    }

    private static String write(Element root) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(root.getOwnerDocument()), new StreamResult(out));
        return out.toString();
    }
}
