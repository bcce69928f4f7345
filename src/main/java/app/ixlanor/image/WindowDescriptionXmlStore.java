/*
 * Saves a PhotoDefinition to an XML file and rebuilds one from such a file, under a root element
 * windowedPhotoDescription with version 1.0. saveDescription builds a DOM tree in memory and
 * writes it with a Transformer after removing any existing file. The static create and append
 * helpers write floats as element text, and points and rectangles as attributes. loadDescription
 * parses the file, checks the root tag and version, and reads the same element names back with the
 * matching parse helpers, which throw IllegalArgumentException on missing, repeated or malformed
 * data. Most failures show in the return value: false from save, null from load.
 */
package app.ixlanor.image;

import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.IxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no state besides the logger; each helper is static and works only on the Document or
 * Element passed in.
 */
public final class WindowDescriptionXmlStore implements PhotoDescriptionStore{
    public final Logger logger;

    /**
     * Rejects a null logger up front, since failure paths in both the save and load methods call
     * it.
     */
    public WindowDescriptionXmlStore(Logger logger) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        this.logger = logger;
    }

    /**
     * Returns true only when the whole tree has been written to filePath. A builder or transformer
     * that cannot be created, a previous file that cannot be deleted, or a failed transform each
     * yield false. A window definition that is neither quad nor ellipse throws
     * IllegalArgumentException out of the method, because the surrounding try catches only
     * ParserConfigurationException.
     */
    @Override
    public final boolean saveDescription(PhotoDefinition windowedPhotoDescription, String filePath) {
        if (windowedPhotoDescription == null) {
            throw new IllegalArgumentException("windowedPhotoDescription cannot be null.");
        }

        if (filePath == null || filePath.equals("")) {
            throw new IllegalArgumentException("filePath cannot be null nor empty.");
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Stays null when the builder cannot be created, and the check after the try turns that
        // into a false result.
        Document document = null;

        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.newDocument();

            Element windowedPhotoDescriptionElement = document.createElement("windowedPhotoDescription");
            document.appendChild(windowedPhotoDescriptionElement);

            // The loader rejects any file whose root version attribute is not exactly 1.0, so a
            // change to the layout below means changing this value and the check in
            // loadDescription together.
            Attr versionAttribute = document.createAttribute("version");
            versionAttribute.setValue("1.0");
            windowedPhotoDescriptionElement.setAttributeNode(versionAttribute);

            // Element names pair with fields as aspect to zoom, nestingLevel to offsetX and
            // takingOrientation to offsetY; loadDescription uses the same pairing, so both sides
            // must change together.
            Element aspectElement = createFloatElement(document, "aspect", windowedPhotoDescription.zoom);
            windowedPhotoDescriptionElement.appendChild(aspectElement);

            Element positiveDepthLayerNestingLevelElement = document.createElement("nestingLevel");
            positiveDepthLayerNestingLevelElement.appendChild(
                    document.createTextNode(Integer.toString(windowedPhotoDescription.offsetX)));
            windowedPhotoDescriptionElement.appendChild(positiveDepthLayerNestingLevelElement);

            Element takingOrientationElement = document.createElement("takingOrientation");
            takingOrientationElement.appendChild(
                    document.createTextNode(Integer.toString(windowedPhotoDescription.offsetY)));
            windowedPhotoDescriptionElement.appendChild(takingOrientationElement);

            IxlaNorDefinitionData windowDefinition = windowedPhotoDescription.windowDefinition;

            // The concrete subclass decides the element name, quadWindowDefinition or
            // ellipseWindowDefinition, and loadDescription tells the two shapes apart by that
            // name.
            if (windowDefinition instanceof QuadIxlaNorDefinitionData) {
                QuadIxlaNorDefinitionData quadWindowDefinition = (QuadIxlaNorDefinitionData)windowDefinition;
                Element windowDefinitionElement = document.createElement("quadWindowDefinition");
                appendWindowDefinitionFields(windowDefinitionElement, document, quadWindowDefinition);

                // controlPoints is a flat array of x,y pairs, so point i sits at indexes 2i and
                // 2i+1. Integer division drops a trailing odd entry: length 8 gives four
                // controlPoint elements and length 7 gives three. The loader accepts exactly four.
                for (int i = 0; i < quadWindowDefinition.controlPoints.length / 2; ++i) {
                    Element controlPointElement = createPointElement(document,
                            "controlPoint",
                            quadWindowDefinition.controlPoints[2 * i],
                            quadWindowDefinition.controlPoints[2 * i + 1]);
                    windowDefinitionElement.appendChild(controlPointElement);
                }

                // innerControlPoints uses the same flat pair layout, and the loader also demands
                // exactly four of them.
                for (int i = 0; i < quadWindowDefinition.innerControlPoints.length / 2; ++i) {
                    Element controlPointElement = createPointElement(document,
                            "innerControlPoint",
                            quadWindowDefinition.innerControlPoints[2 * i],
                            quadWindowDefinition.innerControlPoints[2 * i + 1]);
                    windowDefinitionElement.appendChild(controlPointElement);
                }

                windowedPhotoDescriptionElement.appendChild(windowDefinitionElement);
            }
            else if (windowDefinition instanceof EllipseIxlaNorDefinitionData) {
                EllipseIxlaNorDefinitionData ellipseWindowDefinition = (EllipseIxlaNorDefinitionData)windowDefinition;
                Element windowDefinitionElement = document.createElement("ellipseWindowDefinition");
                appendWindowDefinitionFields(windowDefinitionElement, document, ellipseWindowDefinition);
                Element xRadiusElement = createFloatElement(document, "xRadius", ellipseWindowDefinition.xRadius);
                windowDefinitionElement.appendChild(xRadiusElement);
                Element yRadiusElement = createFloatElement(document, "yRadius", ellipseWindowDefinition.yRadius);
                windowDefinitionElement.appendChild(yRadiusElement);
                // center is read as a two-entry array, with x at index 0 and y at index 1.
                Element centerElement = createPointElement(document,
                        "center",
                        ellipseWindowDefinition.center[0],
                        ellipseWindowDefinition.center[1]);
                windowDefinitionElement.appendChild(centerElement);
                windowedPhotoDescriptionElement.appendChild(windowDefinitionElement);
            }
            else {
                // Not caught below, so the caller receives this exception rather than a false
                // result.
                throw new IllegalArgumentException("Unknown windowedPhotoDescription photo window definition type.");
            }
        }
        catch (ParserConfigurationException e) {
            // Ignored.
            logger.e(getClass().getSimpleName(), "Failed creating builder to save description.");
        }

        // Reached with null only after the builder failed, since the unknown-type case has already
        // thrown.
        if (document == null) {
            return false;
        }

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer;

        try {
            transformer = transformerFactory.newTransformer();
        }
        catch (TransformerConfigurationException e) {
            // Ignored.
            logger.e(getClass().getSimpleName(), "Failed creating transformer to save description.");
            return false;
        }

        File file = new File(filePath);

        // An existing regular file is removed first, and a failed delete stops the save before
        // anything is written. A directory at the path is not a file, so it is not deleted here.
        if (file.isFile() && !file.delete()) {
            logger.e(getClass().getSimpleName(), "Failed deleting previous file to save description to.");
            return false;
        }

        DOMSource domSource = new DOMSource(document);
        StreamResult streamResult = new StreamResult(file);

        try {
            // Serializes the tree to the file; if this fails the method returns false, and any
            // previous file has already been deleted above.
            transformer.transform(domSource, streamResult);
        }
        catch (TransformerException e) {
            logger.e(getClass().getSimpleName(), "Failed transforming description while saving to a file.");
            return false;
        }

        return true;
    }

    /**
     * Returns null whenever the file is missing, cannot be parsed, has the wrong root tag or
     * version, or lacks a required element. IllegalArgumentException is thrown only for a null or
     * empty path.
     */
    @Override
    public final PhotoDefinition loadDescription(String filePath) {
        if (filePath == null || filePath.equals("")) {
            throw new IllegalArgumentException("filePath cannot be null nor empty.");
        }

        File file = new File(filePath);

        // isFile is false for directories as well, so those are refused here with a null result.
        if (!file.isFile()) {
            logger.e(getClass().getSimpleName(), "Cannot load description - file like does not exist.");
            return null;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setNamespaceAware(true);

        try {
            // Asks the parser to reject documents that contain a DOCTYPE declaration. A parser
            // that does not know the feature throws ParserConfigurationException, and loading then
            // continues without it.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e) {
            // Parser does not support the feature.
        }

        Document document = null;

        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            try {
                // A parse failure leaves document null, and the null check below then returns
                // null.
                document = documentBuilder.parse(file);
            }
            catch (SAXException | IOException | DOMException e) {
                // Ignored.
                logger.e(getClass().getSimpleName(), "Failed parsing file.");
            }

            if (document != null) {
                Node root = document.getDocumentElement();

                if (root != null) {
                    // normalize merges adjacent text nodes beneath the root, so each value element
                    // holds a single text node before its content is read.
                    root.normalize();
                }
            }
        }
        catch (ParserConfigurationException e) {
            // Ignored.
            logger.e(getClass().getSimpleName(), "Failed creating builder to parse description file.");
        }

        if (document == null) {
            logger.e(getClass().getSimpleName(), "Could not load document.");
            return null;
        }

        PhotoDefinition windowedPhotoDescription = new PhotoDefinition();

        /* Parsing windowedPhotoDescription fields.
         */
        Element rootElement = document.getDocumentElement();

        if (rootElement == null) {
            logger.e(getClass().getSimpleName(), "No photo description root.");
            return null;
        }

        // The root must be windowedPhotoDescription with version exactly 1.0, as saveDescription
        // writes. Any other version is refused, including a missing attribute, for which
        // getAttribute returns an empty string.
        if (!rootElement.getTagName().equals("windowedPhotoDescription")) {
            logger.e(getClass().getSimpleName(), "Incorrect root tag.");
            return null;
        }

        if (!rootElement.getAttribute("version").equals("1.0")) {
            logger.e(getClass().getSimpleName(), "Incorrect file format version, cannot load the windowedPhotoDescription file.");
            return null;
        }

        // Every helper below signals bad data with IllegalArgumentException, and the catch at the
        // end turns it into a null result.
        try {
            // getElementsByTagName searches all descendants of the root, not only direct children,
            // so a matching tag nested anywhere counts toward the single-element check.
            NodeList nodes = rootElement.getElementsByTagName("aspect");

            if (!isSingleElementList(nodes)) {
                logger.e(getClass().getSimpleName(), "Windowed photo description has to contain single aspect element.");
                return null;
            }

            windowedPhotoDescription.zoom = parseFloatElement((Element) nodes.item(0));

            nodes = rootElement.getElementsByTagName("nestingLevel");

            if (!isSingleElementList(nodes)) {
                logger.e(getClass().getSimpleName(),
                        "Windowed photo description has to contain single nestingLevel element.");
                return null;
            }

            // Integer.parseInt allows no surrounding whitespace, so the nestingLevel and
            // takingOrientation text must be a bare, optionally signed integer.
            windowedPhotoDescription.offsetX = parseIntElement((Element) nodes.item(0));

            nodes = rootElement.getElementsByTagName("takingOrientation");

            if (!isSingleElementList(nodes)) {
                logger.e(getClass().getSimpleName(),
                        "Windowed photo description has to contain single takingOrientation element.");
                return null;
            }

            windowedPhotoDescription.offsetY = parseIntElement((Element) nodes.item(0));

            nodes = rootElement.getElementsByTagName("quadWindowDefinition");

            // A single quadWindowDefinition wins, and any ellipse element is then ignored. Zero or
            // several quad elements fall through to the ellipse check.
            if (isSingleElementList(nodes)) {
                /* Quad photo window definition.
                 */
                windowedPhotoDescription.windowDefinition = parseQuadWindowDefinition((Element)nodes.item(0));
                return windowedPhotoDescription;
            }

            nodes = rootElement.getElementsByTagName("ellipseWindowDefinition");

            // With neither a single quad nor a single ellipse definition, the file is refused.
            if (!isSingleElementList(nodes)) {
                logger.e(getClass().getSimpleName(),
                        "Windowed photo description has to contain single window definition element.");
                return null;
            }

            /* Ellipse photo window definition.
             */
            windowedPhotoDescription.windowDefinition = parseEllipseWindowDefinition((Element)nodes.item(0));
            return windowedPhotoDescription;
        }
        catch (IllegalArgumentException e) {
            // Ignored.
            logger.e(getClass().getSimpleName(), "Failed parsing elements.");
        }

        return null;
    }


    /**
     * Used wherever exactly one occurrence is required: a null list, no matches or duplicates all
     * fail. For example, two margin elements give length 2 and false.
     */
    public static boolean isSingleElementList(NodeList list) {
        return list != null && list.getLength() == 1 && list.item(0) instanceof Element;
    }

    /**
     * Float.toString yields text that Float.parseFloat reads back to the same value, so
     * parseFloatElement restores it exactly. For example, 1.5f becomes 1.5, and NaN and Infinity
     * survive as well.
     */
    public static Element createFloatElement(Document document, String tagName, float value) {
        Element element = document.createElement(tagName);
        element.appendChild(document.createTextNode(Float.toString(value)));
        return element;
    }

    /**
     * Writes a point as x and y attributes on an empty element, the form parseFloatAttribute reads
     * back for contentOffset, center and control points.
     */
    public static Element createPointElement(Document document, String tagName, float x, float y) {
        Element element = document.createElement(tagName);

        Attr xAttribute = document.createAttribute("x");
        xAttribute.setValue(Float.toString(x));
        element.setAttributeNode(xAttribute);

        Attr yAttribute = document.createAttribute("y");
        yAttribute.setValue(Float.toString(y));
        element.setAttributeNode(yAttribute);

        return element;
    }

    /**
     * getAttribute returns an empty string when the attribute is absent, so missing and empty
     * values are both rejected. Unparseable text is rethrown as IllegalArgumentException, so
     * callers have one exception type to catch.
     */
    public static float parseFloatAttribute(Element element, String attributeName) {
        String attribute = element.getAttribute(attributeName);

        if (attribute.equals("")) {
            throw new IllegalArgumentException("Element '" + element.getTagName() + "' has to contain valid '" +
                    attributeName + "' attribute.");
        }

        try {
            return Float.parseFloat(attribute);
        }
        catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unable to parse the number.", e);
        }
    }

    /**
     * Stores the four edges as attributes named left, right, top and bottom, the names
     * parseRectangle expects.
     */
    public static Element createRectangleElement(Document document, String tagName, Rectangle rectangle) {
        Element element = document.createElement(tagName);

        float left = rectangle.left;
        Attr leftAttribute = document.createAttribute("left");
        leftAttribute.setValue(Float.toString(left));
        element.setAttributeNode(leftAttribute);

        float right = rectangle.right;
        Attr rightAttribute = document.createAttribute("right");
        rightAttribute.setValue(Float.toString(right));
        element.setAttributeNode(rightAttribute);

        float top = rectangle.top;
        Attr topAttribute = document.createAttribute("top");
        topAttribute.setValue(Float.toString(top));
        element.setAttributeNode(topAttribute);

        float bottom = rectangle.bottom;
        Attr bottomAttribute = document.createAttribute("bottom");
        bottomAttribute.setValue(Float.toString(bottom));
        element.setAttributeNode(bottomAttribute);

        return element;
    }

    /**
     * Writes the fields shared by both window shapes under the tag names
     * parseWindowDefinitionFields reads back; contentOffset is taken as a two-entry array.
     */
    public static void appendWindowDefinitionFields(
            Element windowDefinitionElement,
            Document document,
            IxlaNorDefinitionData windowDefinition) {
        Element contentDistanceElement = createFloatElement(document,
                "contentDistance",
                windowDefinition.contentDistance);
        windowDefinitionElement.appendChild(contentDistanceElement);
        Element contentOffsetElement = createPointElement(
                document,
                "contentOffset",
                windowDefinition.contentOffset[0],
                windowDefinition.contentOffset[1]);
        windowDefinitionElement.appendChild(contentOffsetElement);
        Element boundingRectangleElement = createRectangleElement(
                document,
                "boundingRectangle",
                windowDefinition.boundingRectangle);
        windowDefinitionElement.appendChild(boundingRectangleElement);
        Element innerRectangleElement = createRectangleElement(
                document,
                "innerRectangle",
                windowDefinition.innerRectangle);
        windowDefinitionElement.appendChild(innerRectangleElement);
        Element marginElement = createFloatElement(
                document,
                "margin",
                windowDefinition.margin);
        windowDefinitionElement.appendChild(marginElement);
    }

    /**
     * Fills the shared fields of a new definition from its element. Each tag must occur exactly
     * once anywhere below element. The first missing or repeated one throws
     * IllegalArgumentException and leaves windowDefinition partly filled.
     */
    public static void parseWindowDefinitionFields(
            IxlaNorDefinitionData windowDefinition,
            Element element) {
        NodeList nodes = element.getElementsByTagName("contentDistance");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("window definition element has to contain one contentDistance element.");
        }

        windowDefinition.contentDistance = parseFloatElement((Element) nodes.item(0));

        nodes = element.getElementsByTagName("contentOffset");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("window definition element has to contain one contentOffset element.");
        }

        Element contentOffsetElement = (Element) nodes.item(0);
        // A fresh two-entry array replaces any existing one, with x at index 0 and y at index 1,
        // matching what createPointElement wrote.
        windowDefinition.contentOffset = new float[2];
        windowDefinition.contentOffset[0] = parseFloatAttribute(contentOffsetElement, "x");
        windowDefinition.contentOffset[1] = parseFloatAttribute(contentOffsetElement, "y");

        nodes = element.getElementsByTagName("boundingRectangle");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("window definition element has to contain one boundingRectangle element.");
        }

        windowDefinition.boundingRectangle = parseRectangle((Element)nodes.item(0));

        nodes = element.getElementsByTagName("innerRectangle");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("window definition element has to contain one innerRectangle element.");
        }

        windowDefinition.innerRectangle = parseRectangle((Element)nodes.item(0));

        nodes = element.getElementsByTagName("margin");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("window definition element has to contain one margin element.");
        }

        windowDefinition.margin = parseFloatElement((Element)nodes.item(0));
    }

    /**
     * Reads the shared fields first, then xRadius, yRadius and center. The result is returned only
     * when every one of these elements is present once.
     */
    public static EllipseIxlaNorDefinitionData parseEllipseWindowDefinition(Element element) {
        EllipseIxlaNorDefinitionData ellipseWindowDefinition = new EllipseIxlaNorDefinitionData();
        parseWindowDefinitionFields(ellipseWindowDefinition, element);

        NodeList nodes = element.getElementsByTagName("xRadius");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("ellipse window definition element has to contain one xRadius element.");
        }

        ellipseWindowDefinition.xRadius = parseFloatElement((Element) nodes.item(0));

        nodes = element.getElementsByTagName("yRadius");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("ellipse window definition element has to contain one yRadius element.");
        }

        ellipseWindowDefinition.yRadius = parseFloatElement((Element) nodes.item(0));

        nodes = element.getElementsByTagName("center");

        if (!isSingleElementList(nodes)) {
            throw new IllegalArgumentException("ellipse window definition element has to contain one center element.");
        }

        Element centerElement = (Element) nodes.item(0);
        ellipseWindowDefinition.center = new float[2];
        ellipseWindowDefinition.center[0] = parseFloatAttribute(centerElement, "x");
        ellipseWindowDefinition.center[1] = parseFloatAttribute(centerElement, "y");
        return ellipseWindowDefinition;
    }

    /**
     * Requires exactly four controlPoint and four innerControlPoint elements. Each set is packed
     * into an eight-entry flat array with point i at 2i and 2i+1, the layout saveDescription
     * expects.
     */
    public static QuadIxlaNorDefinitionData parseQuadWindowDefinition(Element element) {
        QuadIxlaNorDefinitionData quadWindowDefinition = new QuadIxlaNorDefinitionData();
        parseWindowDefinitionFields(quadWindowDefinition, element);

        /* Parse control points.
         */
        NodeList nodes = element.getElementsByTagName("controlPoint");

        // A count of 3 or 5 throws, so a definition saved with any other number of points cannot
        // be loaded back.
        if (nodes.getLength() != 4) {
            throw new IllegalArgumentException(
                    "Quad window definition element has to contain one 4 controlPoint elements.");
        }

        quadWindowDefinition.controlPoints = new float[2 * nodes.getLength()];

        for (int i = 0; i < nodes.getLength(); ++i) {
            if (!(nodes.item(i) instanceof Element)) {
                throw new IllegalArgumentException(
                        "All quad window definition controlPoint children have to be elements.");
            }

            Element controlPoint = (Element) nodes.item(i);
            quadWindowDefinition.controlPoints[2 * i] = parseFloatAttribute(controlPoint, "x");
            quadWindowDefinition.controlPoints[2 * i + 1] = parseFloatAttribute(controlPoint, "y");
        }

        /* Parse inner control points.
         */
        nodes = element.getElementsByTagName("innerControlPoint");

        // Same rule as for controlPoint: anything but four innerControlPoint elements makes the
        // whole load fail.
        if (nodes.getLength() != 4) {
            throw new IllegalArgumentException(
                    "Quad window definition element has to contain one 4 innerControlPoint elements.");
        }

        quadWindowDefinition.innerControlPoints = new float[2 * nodes.getLength()];

        for (int i = 0; i < nodes.getLength(); ++i) {
            if (!(nodes.item(i) instanceof Element)) {
                throw new IllegalArgumentException(
                        "All quad window definition innerControlPoint children have to be elements.");
            }

            Element innerControlPoint = (Element) nodes.item(i);
            quadWindowDefinition.innerControlPoints[2 * i] = parseFloatAttribute(innerControlPoint, "x");
            quadWindowDefinition.innerControlPoints[2 * i + 1] = parseFloatAttribute(innerControlPoint, "y");
        }

        return quadWindowDefinition;
    }

    /**
     * Each edge must be present and numeric, otherwise parseFloatAttribute throws. No ordering
     * between left and right, or between top and bottom, is checked.
     */
    public static Rectangle parseRectangle(Element rectangleElement) {
        Rectangle rectangle = new Rectangle();
        rectangle.left = parseFloatAttribute(rectangleElement, "left");
        rectangle.right = parseFloatAttribute(rectangleElement, "right");
        rectangle.top = parseFloatAttribute(rectangleElement, "top");
        rectangle.bottom = parseFloatAttribute(rectangleElement, "bottom");
        return rectangle;
    }

    /**
     * getTextContent joins all descendant text, and Float.parseFloat ignores leading and trailing
     * whitespace, so 3.25 surrounded by spaces still yields 3.25f.
     */
    public static float parseFloatElement(Element element) {
        if (element == null) {
            throw new IllegalArgumentException("Unable to parse float from a null element");
        }

        try {
            String textContent = element.getTextContent();

            try {
                return Float.parseFloat(textContent);
            }
            catch (NumberFormatException e) {
                throw new IllegalArgumentException("Unable to parse the number.", e);
            }
        }
        catch (DOMException e) {
            throw new IllegalArgumentException("Unable to get element text content.", e);
        }
    }

    /**
     * Unlike parseFloatElement, a value such as a space-padded 7 fails here because
     * Integer.parseInt does not trim. Both text-access and number failures come back as
     * IllegalArgumentException.
     */
    public static int parseIntElement(Element element) {
        if (element == null) {
            throw new IllegalArgumentException("Unable to parse float from a null element");
        }

        try {
            return Integer.parseInt(element.getTextContent());
        }
        catch (DOMException e) {
            throw new IllegalArgumentException("Unable to get element text content.", e);
        }
        catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unable to parse element text content as number.", e);
        }
    }
}
