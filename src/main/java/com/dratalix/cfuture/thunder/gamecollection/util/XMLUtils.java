/*
 * Parses level definitions from XML streams for two games. CleverLines walks the stream with a
 * pull parser, keeping the latest colours and collecting dots and lines, and hands them to a
 * GameLevel when the Level element closes. HoldSmallRect loads the whole document, uses XPath to
 * pick the Level whose name attribute equals GameConstant.HoldSmallRect.nowSelGameLevel, and fills
 * a Screen from its child elements. The first returns whatever it had built when a caught parse
 * error stops it; the second returns null on any failure.
 */
package com.dratalix.cfuture.thunder.gamecollection.util;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.GameLevel;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.MDot;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.MLine;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.Screen;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.BottomLine;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.RectCenter;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.RectLeftBottom;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.RectLeftTop;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.RectRightBottom;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.RectRightTop;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * @ClassName: XMLUtils.java
 * @Description: read xml
 * 
 */
public class XMLUtils {


	/**
	 * Element and attribute names that readGameLevel expects; names are compared with equals, so
	 * case matters.
	 */
	public static class CleverLines{

		public static final String DOT_COLOR = "DotColor";
		public static final String LINE_COLOR = "LineColor";
		public static final String DRAG_COLOR = "DragColor";
		public static final String LEVEL = "Level";
		public static final String LINE = "Line";
		public static final String DOT = "Dot";

		public static final String DOT_ATTR_X="x";
		public static final String DOT_ATTR_Y="y";
		public static final String DOT_ATTR_RADIUS="radius";

		public static final String DOT_COLOR_ATTR_NORMAL="normal";
		public static final String DOT_COLOR_ATTR_LINK="link";

		public static final String LINE_COLOR_ATTR_NORMAL="normal";
		public static final String LINE_COLOR_ATTR_LINK="link";

		public static final String DRAG_COLOR_ATTR_NORMAL="normal";

		public static final String LINE_ATTR_START_DOT="startDot";
		public static final String LINE_ATTR_END_DOT="endDot";
		public static final String LINE_ATTR_STROLEWIDTH="strokeWidth";

		/**
		 * Elements are handled in document order, so DotColor and LineColor must come before the
		 * Dot and Line elements that copy those colours; a Dot read earlier keeps colour 0. Only
		 * XmlPullParserException and IOException are caught: a missing attribute, a non-numeric
		 * value or a bad colour throws out of this method.
		 */
		public static GameLevel readGameLevel(InputStream inputStream){

			GameLevel gameLevel = null;

			int dotNormalColor = 0;
			int dotLinkColor = 0;
			int lineNormalColor = 0;
			int lineLinkColor = 0;
			int dragColor = 0;

			List<MDot> arrayList = new ArrayList<MDot>();
			List<MLine> lineList = new ArrayList<MLine>();

			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(inputStream, "utf-8");
				int eventType = xpp.getEventType();
				while(eventType!=XmlPullParser.END_DOCUMENT){
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// The first event is always START_DOCUMENT, so gameLevel exists before any
						// tag is read; it stays null only if the setup above throws.
						gameLevel = new GameLevel();
						break;
					case XmlPullParser.START_TAG:
						//获取颜色设置
						if(xpp.getName().equals(DOT_COLOR)){
							//获取点正常色
							String dotColorN = xpp.getAttributeValue(null, DOT_COLOR_ATTR_NORMAL);
							//获取点连接色
							String dotColorL = xpp.getAttributeValue(null, DOT_COLOR_ATTR_LINK);

							dotNormalColor = ColorFactory.getColor(dotColorN);
							dotLinkColor = ColorFactory.getColor(dotColorL);
						}else if(xpp.getName().equals(LINE_COLOR)){
							String lineColorN = xpp.getAttributeValue(null, LINE_COLOR_ATTR_NORMAL);
							String lineColorL = xpp.getAttributeValue(null, LINE_COLOR_ATTR_LINK);

							lineNormalColor = ColorFactory.getColor(lineColorN);
							lineLinkColor = ColorFactory.getColor(lineColorL);
						}else if(xpp.getName().equals(DRAG_COLOR)){
							String _dragColor = xpp.getAttributeValue(null, DRAG_COLOR_ATTR_NORMAL);

							dragColor = ColorFactory.getColor(_dragColor);
						}
						//获取xml中点数据
						else if(xpp.getName().equals(DOT)){
							float x = Float.parseFloat(xpp.getAttributeValue(null, DOT_ATTR_X));
							float y = Float.parseFloat(xpp.getAttributeValue(null, DOT_ATTR_Y));
							float r = Float.parseFloat(xpp.getAttributeValue(null, DOT_ATTR_RADIUS));


							//所有的点初始化时都一个颜色
							MDot mDot = new MDot(x, y, r, dotNormalColor, dotNormalColor, dotLinkColor, false, null);
							arrayList.add(mDot);
						}else if(xpp.getName().equals(LINE)){
							// Lines name their dots by 1-based position in document order:
							// startDot="1" is the first Dot read. Every referenced Dot must
							// therefore come before the Line, or get throws
							// IndexOutOfBoundsException.
							int sd = Integer.parseInt(xpp.getAttributeValue(null, LINE_ATTR_START_DOT));
							int ed = Integer.parseInt(xpp.getAttributeValue(null, LINE_ATTR_END_DOT));
							float strokeWidth = Float.parseFloat(xpp.getAttributeValue(null, LINE_ATTR_STROLEWIDTH));

							MDot startDot =arrayList.get(sd-1);
							MDot endDot =arrayList.get(ed-1);

							MLine mLine = new MLine(startDot, endDot, strokeWidth, lineNormalColor, lineNormalColor, lineLinkColor, false);
							lineList.add(mLine);

						}
						break;
					case XmlPullParser.END_TAG:
						// Dots, lines and drag colour reach the GameLevel only when a Level
						// element closes, so if a caught parse error stops the loop earlier the
						// returned GameLevel lacks them. With several Level elements, each close
						// hands over the same lists, which hold every dot and line read so far.
						if(xpp.getName().equals(LEVEL)){
							gameLevel.setDots(arrayList);
							gameLevel.setLines(lineList);
							gameLevel.setDragColor(dragColor);
						}
						break;
					}

					// Advancing at the end of the loop means START_DOCUMENT, which is already
					// current before the loop starts, is not skipped.
					eventType = xpp.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return gameLevel;
		}
	}


	/**
	 * Tag names, and the RectF text values, that readGameLevelConfig recognises.
	 */
	public static class HoldSmallRect{
		public final static String TAG_RECTFS = "RectFs";
		public final static String TAG_RECTF = "RectF";
		public final static String RECT_CENTER = "rectCenter";
		public final static String RECT_LEFT_TOP = "rectLeftTop";
		public final static String RECT_RIGHT_TOP = "rectRightTop";
		public final static String RECT_LEFT_BOTTOM = "rectLeftBottom";
		public final static String RECT_RIGHT_BOTTOM = "rectRightBottom";

		public final static String TAG_TIME_LIMIT = "TimeLimit";
		public final static String TAG_SPEED = "Speed";
		public final static String TAG_TIME_TO_PULS_SPEED = "TimeToPullSpeed";
		public final static String TAG_BOTTOM_LINE = "BottomLine";


		/**
		 * @param inputStream
		 * @return 未找到当前关卡或解析失败时为null
		 */
		public static Screen readGameLevelConfig(InputStream inputStream){
            // Any failure after this point, including a missing element or a number that cannot be
            // parsed, lands in the catch below and yields null.
            Screen _screen = null;
			try {

				/*
				 * 解析XML steps:
				 *  1、create DocumentBuilderFactory , DocumentBuilder;
				 *  
				 *  2、create XPathFactory,XPath;
				 *  
				 *  3、find node ;
				 */
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = f.newDocumentBuilder();
				Document doc = db.parse(inputStream);

				XPathFactory xPathFactory = XPathFactory.newInstance();
				XPath xPath = xPathFactory.newXPath();
				// The level name is inserted into the expression as a quoted literal: for "3" it
				// becomes //Level[@name='3'], which matches a Level at any depth; only the first
				// match is used.
				NodeList nodeList = (NodeList)xPath.evaluate("//Level[@name='"+GameConstant.HoldSmallRect.nowSelGameLevel+"']", 
						doc, 
						XPathConstants.NODESET
						);
				if(nodeList.getLength() ==0){
					return null;
				}
				_screen = new Screen();
				Element levelElement = (Element) nodeList.item(0);
				
				// getElementsByTagName searches all descendants, and only the first RectFs is
				// read. Each RectF's full text must equal a name exactly, so surrounding
				// whitespace or an unknown name adds nothing. Matches keep document order, and
				// duplicates add one object each.
				Element rectFsElement = (Element) levelElement.getElementsByTagName(TAG_RECTFS).item(0);
                NodeList rectfsListNode = rectFsElement.getElementsByTagName(TAG_RECTF);
				_screen.setRects(new ArrayList<>());
				for(int i=0;i<rectfsListNode.getLength();i++){
					Element e= (Element) rectfsListNode.item(i);
					String _rectfName = e.getTextContent();
					if(RECT_CENTER.equals(_rectfName)){
						_screen.getRects().add(new RectCenter());
					}else if(RECT_LEFT_TOP.equals(_rectfName)){
						_screen.getRects().add(new RectLeftTop());
					}else if(RECT_RIGHT_TOP.equals(_rectfName)){
						_screen.getRects().add(new RectRightTop());
					}else if(RECT_LEFT_BOTTOM.equals(_rectfName)){
						_screen.getRects().add(new RectLeftBottom());
					}else if(RECT_RIGHT_BOTTOM.equals(_rectfName)){
						_screen.getRects().add(new RectRightBottom());
					}
				}
				
				Element timElement = (Element) levelElement.getElementsByTagName(TAG_TIME_LIMIT).item(0);
			    // TimeLimit and TimeToPullSpeed are parsed as short, so a value outside
			    // -32768..32767 throws and the whole result becomes null.
			    _screen.setTimeLimit(Short.parseShort(timElement.getTextContent()));
			    
			    
			    Element 	  speedElement = (Element) levelElement.getElementsByTagName(TAG_SPEED).item(0);
			    _screen.setSpeed(Float.parseFloat(speedElement.getTextContent()));
			    
			    Element  timePulsSpeedEle = (Element) levelElement.getElementsByTagName(TAG_TIME_TO_PULS_SPEED).item(0);
                _screen.setTimeToPulsSpeed(Short.parseShort(timePulsSpeedEle.getTextContent()));
                
                Element bottomLineEle = (Element) levelElement.getElementsByTagName(TAG_BOTTOM_LINE).item(0);
                String _bol = bottomLineEle.getTextContent();
                // Only the exact text "true" adds a BottomLine; any other text leaves
                // setBottomLine uncalled.
                if(_bol.equals("true")){
                	_screen.setBottomLine(new BottomLine());
                }

			} catch (Exception e) {
				e.printStackTrace();
				_screen = null;
			}
			return _screen;
		}
	}
}
