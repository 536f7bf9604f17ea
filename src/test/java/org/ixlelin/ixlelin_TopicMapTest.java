/*
 * Integration tests that run one embedded database in a temporary folder for the whole class,
 * started through ixlelin_Example.start, and share one TopicMapSystem among all tests. Each test
 * creates a map under its own name, so tests do not see each other's data. Changes are made
 * through the handles returned at creation and then checked on a map fetched again by base
 * locator, so the assertions go through the system's lookup rather than only the objects just
 * changed. The factory is shared too, and the one test that changes its start collection puts it
 * back.
 */
package org.ixlelin;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.ixlelin.core.ixlelin_Association;
import org.ixlelin.core.ixlelin_TopicMap;
import org.ixlelin.core.ixlelin_TopicMapSystemFactory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.DuplicateSourceLocatorException;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.TMAPIRuntimeException;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicMapObject;
import org.tmapi.core.TopicMapSystem;
import org.tmapi.core.TopicName;
import org.tmapi.index.core.AssociationsIndex;
import org.tmapi.index.core.OccurrencesIndex;
import org.tmapi.index.core.TopicsIndex;
import org.xmldb.api.DatabaseManager;

public class ixlelin_TopicMapTest {

    /**
     * As a class rule, the folder exists before startDatabase runs and is deleted after the last
     * test, so each run starts with an empty data directory.
     */
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static ixlelin_TopicMapSystemFactory factory;
    private static TopicMapSystem tms;

    @BeforeClass
    public static void startDatabase() throws Exception {
	factory = ixlelin_Example.start(dir.getRoot());
	tms = factory.newTopicMapSystem();
    }

    /**
     * Looks the map up by the reference of its base locator, which equals the name passed to
     * createTopicMap; once the map is removed this gives null.
     */
    private static TopicMap reopen(TopicMap tm) {
	return tms.getTopicMap(tm.getBaseLocator().getReference());
    }

    /**
     * Finds the topic by object id in the fetched map; an unknown id gives null.
     */
    private static Topic stored(TopicMap tm, Topic t) {
	return (Topic) reopen(tm).getObjectById(t.getObjectId());
    }

    /**
     * A HashSet lets results be compared without regard to order; duplicate arguments collapse to
     * one element.
     */
    private static Set set(Object... objects) {
	return new HashSet(Arrays.asList(objects));
    }

    private static Set values(Topic t) {
	Set values = new HashSet();
	for (Iterator it = t.getOccurrences().iterator(); it.hasNext();) {
	    Occurrence o = (Occurrence) it.next();
	    values.add(o.getValue() != null ? o.getValue() : o.getResource().getReference());
	}
	return values;
    }

    /**
     * Returns whichever name the iterator gives first, so it is only meaningful for topics with
     * exactly one name; a topic with none throws NoSuchElementException.
     */
    private static String name(Topic t) {
	return ((TopicName) t.getTopicNames().iterator().next()).getValue();
    }

    @Test
    public void connectCreatesTheStartCollection() throws Exception {
	// XML:DB getCollection returns null for a collection that does not exist, so the later
	// non-null result shows that the call below created other.
	assertNull(DatabaseManager.getCollection("xmldb:exist:///db/other", "admin", ""));
	factory.setProperty("org.ixlelin.startCol", "other");
	factory.newTopicMapSystem();
	// Restored at once because the factory is static and shared; the system made with other is
	// discarded.
	factory.setProperty("org.ixlelin.startCol", "xtm");
	assertNotNull(DatabaseManager.getCollection("xmldb:exist:///db/other", "admin", ""));
    }

    @Test
    public void createMaps() {
	tms.createTopicMap("created", "UTF-8").createTopic();
	assertEquals(1, tms.getTopicMap("created").getTopics().size());
	// Creating a map under an existing name replaces it, so the topic made above is gone and the
	// count drops from one to zero.
	tms.createTopicMap("created");
	assertEquals(0, tms.getTopicMap("created").getTopics().size());
    }

    @Test
    public void reopenAndListMaps() {
	TopicMap tm = tms.createTopicMap("listed");
	// The base locator built from the bare name equals the stored one, and the three lookups
	// below, by name, by Locator and by name with an encoding, must all return it.
	Locator base = tm.createLocator("listed");
	assertEquals(base, tms.getTopicMap("listed").getBaseLocator());
	assertEquals(base, tms.getTopicMap(base).getBaseLocator());
	assertEquals(base, tms.getTopicMap("listed", "UTF-8").getBaseLocator());
	assertTrue(tms.getBaseLocators().contains(base));
	assertNull(tms.getTopicMap("unknown"));
    }

    @Test
    public void topicsAreStored() throws Exception {
	TopicMap tm = tms.createTopicMap("topics");
	Topic type = tm.createTopic();
	Topic theme = tm.createTopic();
	Topic t = tm.createTopic();
	// type serves as name type, occurrence type and topic type at once, and theme is the only
	// scoping topic.
	t.createTopicName("Tosca", type, Arrays.asList(theme));
	t.createOccurrence("1900", type, null);
	// An occurrence with a locator and no type or scope; values() reads its reference.
	t.createOccurrence(tm.createLocator("http://example.org/tosca"), null, null);
	t.addType(type);
	t.addSubjectIdentifier(tm.createLocator("http://example.org/si"));
	t.addSubjectLocator(tm.createLocator("http://example.org/sl"));
	// The source locator has the form map name, #, identifier, the same form the import produces,
	// as in imported#puccini.
	t.addSourceLocator(tm.createLocator("topics#tosca"));

	// The checks below compare topics read back with the original handles, so they depend on
	// equals matching objects across the two.
	Topic stored = stored(tm, t);
	TopicName name = (TopicName) stored.getTopicNames().iterator().next();
	assertEquals("Tosca", name.getValue());
	assertEquals(type, name.getType());
	assertEquals(set(theme), name.getScope());
	assertEquals(set("1900", "http://example.org/tosca"), values(stored));
	assertEquals(set(type), stored.getTypes());
	assertEquals(set(tm.createLocator("http://example.org/si")), stored.getSubjectIdentifiers());
	assertEquals(set(tm.createLocator("http://example.org/sl")), stored.getSubjectLocators());
	assertEquals(set(tm.createLocator("topics#tosca")), stored.getSourceLocators());

	// Removals made on the read-back topic must show on a further fetch, so changes made through
	// fetched objects are saved too.
	stored.removeType(type);
	stored.removeSubjectIdentifier(tm.createLocator("http://example.org/si"));
	stored = stored(tm, t);
	assertTrue(stored.getTypes().isEmpty());
	assertTrue(stored.getSubjectIdentifiers().isEmpty());
    }

    @Test
    public void associationsAreStored() throws Exception {
	TopicMap tm = tms.createTopicMap("assocs");
	Topic type = tm.createTopic(), roleType = tm.createTopic(), player = tm.createTopic(), other = tm.createTopic();
	Association a = tm.createAssociation();
	a.setType(type);
	AssociationRole r = a.createAssociationRole(player, roleType);

	// Fetched by object id from the reopened map; the association's type, role type and player
	// must match the handles used to build it.
	Association stored = (Association) reopen(tm).getObjectById(a.getObjectId());
	assertEquals(type, stored.getType());
	AssociationRole storedRole = (AssociationRole) stored.getAssociationRoles().iterator().next();
	assertEquals(roleType, storedRole.getType());
	assertEquals(player, storedRole.getPlayer());

	// The player is changed on the original role, and then the role itself, not its association,
	// is looked up again by id.
	r.setPlayer(other);
	storedRole = (AssociationRole) reopen(tm).getObjectById(r.getObjectId());
	assertEquals(other, storedRole.getPlayer());

	// a resource that cannot be parsed still takes later changes
	Association unread = new ixlelin_Association((ixlelin_TopicMap) tm, ((ixlelin_TopicMap) tm).getAssociationCollection().createResource("unread", "XMLResource"));
	// The resource name unread becomes the object id, which is how the lookup below finds the
	// association.
	unread.setType(type);
	assertEquals(type, ((Association) reopen(tm).getObjectById("unread")).getType());
    }

    @Test
    public void proxiesLoadOnUse() {
	TopicMap tm = tms.createTopicMap("proxies");
	Topic type = tm.createTopic();
	Topic t = tm.createTopic();
	t.addType(type);
	Association a = tm.createAssociation();
	a.setType(type);
	AssociationRole r = a.createAssociationRole(t, type);

	// Every topic of the fetched map is checked: only t has a type, and the type topic itself must
	// report an empty set.
	TopicMap stored = reopen(tm);
	for (Iterator it = stored.getTopics().iterator(); it.hasNext();) {
	    Topic proxy = (Topic) it.next();
	    assertEquals(proxy.equals(t) ? set(type) : set(), proxy.getTypes());
	}
	assertEquals(type, ((Association) stored.getAssociations().iterator().next()).getType());
	// The roles played by t, fetched by id, hold exactly the one role created for it.
	assertEquals(set(r), stored(tm, t).getRolesPlayed());
    }

    @Test
    public void lookUps() throws Exception {
	TopicMap tm = tms.createTopicMap("lookups");
	Topic t = tm.createTopic();
	TopicName n = t.createTopicName("Name", null);
	Occurrence o = t.createOccurrence("value", null, null);
	// The apostrophe in this identifier must survive storage and the lookup below.
	t.addSubjectIdentifier(tm.createLocator("http://example.org/it's"));
	t.addSubjectLocator(tm.createLocator("http://example.org/sl"));
	t.addSourceLocator(tm.createLocator("lookups#t"));
	Association a = tm.createAssociation();
	// t plays the role and is also its type.
	AssociationRole r = a.createAssociationRole(t, t);
	a.addSourceLocator(tm.createLocator("lookups#a"));

	TopicMap stored = reopen(tm);
	// Each of the five kinds of object, topic, name, occurrence, association and role, must be
	// found by id in the fetched map.
	for (TopicMapObject object : new TopicMapObject[] { t, n, o, a, r })
	    assertEquals(object, stored.getObjectById(object.getObjectId()));
	assertNull(stored.getObjectById("unknown"));
	assertEquals(t, stored.getTopicBySubjectIdentifier(tm.createLocator("http://example.org/it's")));
	assertEquals(t, stored.getTopicBySubjectLocator(tm.createLocator("http://example.org/sl")));
	assertNull(stored.getTopicBySubjectLocator(tm.createLocator("http://example.org/none")));
	// Lookup by source locator covers both topics and associations.
	assertEquals(t, stored.getTopicMapObjectBySourceLocator(tm.createLocator("lookups#t")));
	assertEquals(a, stored.getTopicMapObjectBySourceLocator(tm.createLocator("lookups#a")));
    }

    @Test
    public void indexes() throws Exception {
	TopicMap tm = tms.createTopicMap("indexes");
	Topic person = tm.createTopic(), composer = tm.createTopic(), born = tm.createTopic(), web = tm.createTopic();
	Topic wrote = tm.createTopic(), verdi = tm.createTopic(), puccini = tm.createTopic();
	Locator si = tm.createLocator("http://example.org/verdi");
	Locator sl = tm.createLocator("http://example.org/verdi.html");
	verdi.addType(person);
	verdi.addType(composer);
	puccini.addType(composer);
	verdi.addSubjectIdentifier(si);
	verdi.addSubjectLocator(sl);
	Occurrence year = verdi.createOccurrence("1813", born, null);
	Occurrence page = puccini.createOccurrence(sl, web, null);
	Association a = tm.createAssociation();
	a.setType(wrote);

	// The indexes come from the map as created, without a fetch; verdi has the types person and
	// composer, and puccini has only composer.
	TopicsIndex topics = (TopicsIndex) tm.getHelperObject(TopicsIndex.class);
	assertEquals(set(person, composer), new HashSet(topics.getTopicTypes()));
	assertEquals(set(verdi, puccini), new HashSet(topics.getTopicsByType(composer)));
	assertTrue(topics.getTopicsByType(born).isEmpty());
	// With true a topic must have every given type, so only verdi qualifies; with false either
	// type is enough, giving verdi and puccini; born and web are the type of no topic, so the last
	// result is empty.
	assertEquals(set(verdi), new HashSet(topics.getTopicsByTypes(new Topic[] { person, composer }, true)));
	assertEquals(set(verdi, puccini), new HashSet(topics.getTopicsByTypes(new Topic[] { person, composer }, false)));
	assertTrue(topics.getTopicsByTypes(new Topic[] { born, web }, false).isEmpty());
	assertEquals(verdi, topics.getTopicBySubjectIdentifier(si));
	assertEquals(verdi, topics.getTopicBySubjectLocator(sl));
	// sl is verdi's subject locator, not an identifier, so looking it up as an identifier gives
	// null.
	assertNull(topics.getTopicBySubjectIdentifier(sl));

	AssociationsIndex associations = (AssociationsIndex) tm.getHelperObject(AssociationsIndex.class);
	assertEquals(set(wrote), new HashSet(associations.getAssociationTypes()));
	assertEquals(set(a), new HashSet(associations.getAssociationsByType(wrote)));
	assertTrue(associations.getAssociationsByType(born).isEmpty());

	OccurrencesIndex occurrences = (OccurrencesIndex) tm.getHelperObject(OccurrencesIndex.class);
	assertEquals(set(born, web), new HashSet(occurrences.getOccurrenceTypes()));
	assertEquals(set(year), new HashSet(occurrences.getOccurrencesByType(born)));
	assertTrue(occurrences.getOccurrencesByType(person).isEmpty());
	// sl is also verdi's subject locator, but only puccini's page occurrence has it as a resource;
	// si is the resource of no occurrence.
	assertEquals(set(page), new HashSet(occurrences.getOccurrencesByResource(sl)));
	assertTrue(occurrences.getOccurrencesByResource(si).isEmpty());
	assertEquals(set(year), new HashSet(occurrences.getOccurrencesByValue("1813")));
	assertTrue(occurrences.getOccurrencesByValue("1900").isEmpty());
	// The occurrences index also reports topic types, the same set as the topics index.
	assertEquals(set(person, composer), new HashSet(occurrences.getTopicTypes()));
    }

    @Test
    public void removing() throws Exception {
	TopicMap tm = tms.createTopicMap("removed");
	Topic t = tm.createTopic(), u = tm.createTopic(), gone = tm.createTopic();
	TopicName n = t.createTopicName("Name", null);
	Occurrence o = u.createOccurrence("value", null, null);
	Association a = tm.createAssociation(), kept = tm.createAssociation();
	// kept itself is not removed, only its one role.
	AssociationRole r = kept.createAssociationRole(t, t);
	n.remove();
	o.remove();
	r.remove();
	gone.remove();
	a.remove();

	TopicMap stored = reopen(tm);
	// Each removed object is gone from the fetched map, while t, which lost only its name,
	// remains.
	for (TopicMapObject object : new TopicMapObject[] { n, o, r, gone, a })
	    assertNull(stored.getObjectById(object.getObjectId()));
	assertNotNull(stored.getObjectById(t.getObjectId()));
	// After the map is removed, its name no longer resolves, and changes through old topic or
	// association handles throw TMAPIRuntimeException.
	tm.remove();
	assertNull(tms.getTopicMap("removed"));
	try {
	    t.addType(u);
	    fail();
	} catch (TMAPIRuntimeException e) {
	}
	try {
	    kept.setType(t);
	    fail();
	} catch (TMAPIRuntimeException e) {
	}
    }

    @Test
    public void importXtm() throws Exception {
	TopicMap tm = tms.createTopicMap("imported");
	// sample.xtm is read from the test classpath; its XTM ids become object ids, and each source
	// locator is the map name, #, and that id.
	new ixlelin_Parser(tms).parse(tm, getClass().getResourceAsStream("/sample.xtm"));

	TopicMap stored = reopen(tm);
	Topic puccini = (Topic) stored.getObjectById("puccini");
	assertEquals(set(tm.createLocator("imported#puccini")), puccini.getSourceLocators());
	assertEquals("Giacomo Puccini", name(puccini));
	assertEquals(set(stored.getObjectById("composer")), puccini.getTypes());
	assertEquals(set(tm.createLocator("http://example.org/people/puccini")), puccini.getSubjectIdentifiers());
	assertEquals(set("1858", "http://example.org/puccini.html"), values(puccini));
	assertEquals("Opera", name((Topic) stored.getObjectById("opera")));
	// Takes the first association found; roles are turned into type:player strings built from
	// object ids, so the set check ignores role order.
	Association a = (Association) stored.getAssociations().iterator().next();
	assertEquals("composed-by", a.getType().getObjectId());
	Set roles = new HashSet();
	for (Iterator it = a.getAssociationRoles().iterator(); it.hasNext();) {
	    AssociationRole r = (AssociationRole) it.next();
	    roles.add(r.getType().getObjectId() + ":" + r.getPlayer().getObjectId());
	}
	assertEquals(set("work:tosca", "composer:puccini"), roles);
    }

    @Test
    public void duplicatesAreRefused() throws Exception {
	TopicMap tm = tms.createTopicMap("duplicates");
	Topic holder = tm.createTopic(), other = tm.createTopic();
	Locator l = tm.createLocator("http://example.org/dup");
	holder.addSubjectIdentifier(l);
	// A second topic given the same subject identifier neither throws nor keeps it, as the empty
	// set read back shows.
	other.addSubjectIdentifier(l);
	assertTrue(stored(tm, other).getSubjectIdentifiers().isEmpty());
	holder.addSourceLocator(l);
	try {
	    // A duplicate source locator throws instead, and again the second topic keeps nothing.
	    other.addSourceLocator(l);
	    fail();
	} catch (DuplicateSourceLocatorException e) {
	}
	assertTrue(stored(tm, other).getSourceLocators().isEmpty());
    }
}
