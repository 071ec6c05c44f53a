/*
 * Builds pieces of a PDF with the com.lowagie library. initPdf binds a Document to an output file
 * and must run before the document is opened, because the writer has to be registered first. The
 * createCell overloads each fill in defaults and pass down to the eight-argument version, where -1
 * alignments are left unset and a null border colour removes the border. The image helpers load a
 * resource or take a bitmap, scale it as a PNG Image, and wrap it in a borderless single-column
 * table or cell. The remaining helpers nest cells and tables inside each other.
 */
package com.evnodex.module.diagnose.report.pdf

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.renvenix.x431pro.activity.pdf.PngImage
import com.renvenix.x431pro.utils.WaterMarkUtil
import com.renvenix.x431pro.utils.image.BitmapUtils
import com.lowagie.text.BadElementException
import com.lowagie.text.Document
import com.lowagie.text.DocumentException
import com.lowagie.text.Element
import com.lowagie.text.Font
import com.lowagie.text.Image
import com.lowagie.text.Paragraph
import com.lowagie.text.Rectangle
import com.lowagie.text.pdf.PdfPCell
import com.lowagie.text.pdf.PdfPTable
import com.lowagie.text.pdf.PdfWriter
import java.awt.Color
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Description : PDF工具类
 */
object PdfTool {

    /**
     * 初始化PDF文档
     * @param document 文档对象
     * @param fileName 文件名
     */
    @JvmStatic
    @Throws(FileNotFoundException::class, DocumentException::class)
    fun initPdf(document: Document, fileName: String) {
        // Creates the parent directory first, so that opening the FileOutputStream does not fail
        // on a missing folder.
        FileUtils.createOrExistsDir(File(fileName).parentFile)
        // getInstance attaches the writer to the document as a listener, so content added later
        // goes to this file; the writer is kept only through the document.
        val instance = PdfWriter.getInstance(document, FileOutputStream(fileName))
        // The page event is set before any page is written, so the watermark is drawn on every
        // page.
        if (WaterMarkUtil.enable()) {
            instance.pageEvent = WaterMarkUtil.PageEvent()
        }
    }

    /**
     * 创建cell
     *
     * @param text text
     * @param font font
     * @return
     */
    @JvmStatic
    fun createCell(text: String, font: Font): PdfPCell {
        // The shortest overload: no vertical correction, no background, no border, and the
        // library's default alignments.
        return createCell(text, font, false)
    }

    /**
     * 创建cell
     *
     * @param text text
     * @param font font
     * @param correct 是否在垂直位置微调整
     * @return
     */
    @JvmStatic
    fun createCell(text: String, font: Font, correct: Boolean): PdfPCell {
        return createCell(text, font, correct, null)
    }

    /**
     * 创建cell
     *
     * @param text text
     * @param font font
     * @param correct 是否在垂直位置微调整
     * @param backgroundColor backgroundColor
     * @return
     */
    @JvmStatic
    fun createCell(text: String, font: Font, correct: Boolean, backgroundColor: Color?): PdfPCell {
        // Passing -1 for both alignments leaves them at the library defaults, because the full
        // version only assigns values above -1.
        return createCell(text, font, correct, backgroundColor, null, -1, -1)
    }

    /**
     * 创建cell
     *
     * @param text                     text
     * @param font                     font
     * @param correct                  是否在垂直位置微调整
     * @param backgroundColor          backgroundColor
     * @param horizontalAlignment      水平对齐方式
     * @param verticalAlignment        垂直对齐方式
     * @return
     */
    @JvmStatic
    fun createCell(
        text: String,
        font: Font,
        correct: Boolean,
        backgroundColor: Color?,
        horizontalAlignment: Int,
        verticalAlignment: Int
    ): PdfPCell {
        // A null border colour makes the cell borderless, and false keeps the normal left-to-right
        // text direction.
        return createCell(
            text,
            font,
            correct,
            backgroundColor,
            null,
            horizontalAlignment,
            verticalAlignment,
            false
        )
    }

    @JvmStatic
    fun createHorizontalCell(text: String, font: Font): PdfPCell {
        // Centres the text both horizontally and vertically in a borderless cell.
        return createCell(
            text,
            font,
            false,
            null,
            Element.ALIGN_CENTER,
            Element.ALIGN_MIDDLE
        )
    }

    @JvmStatic
    fun createVerticalCell(text: String, font: Font): PdfPCell {
        // ALIGN_UNDEFINED fails the "> -1" check, so only the vertical middle alignment is
        // applied.
        return createCell(
            text,
            font,
            false,
            null,
            Element.ALIGN_UNDEFINED,
            Element.ALIGN_MIDDLE
        )
    }

    @JvmStatic
    fun createColumnCell(text: String, font: Font, isFontInvert: Boolean): PdfPCell {
        // A space is appended to the text. The cell is built directly, without the shared
        // createCell path.
        val cell = PdfPCell(Paragraph(text + " ", font))
        cell.border = Rectangle.NO_BORDER
        cell.horizontalAlignment = Element.ALIGN_LEFT
        cell.verticalAlignment = Element.ALIGN_MIDDLE
        // The row stays 30 points tall whatever the length of the text.
        cell.fixedHeight = 30f
        // Right-to-left run direction, for text in scripts that read from the right.
        if (isFontInvert) cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL)
        return cell
    }

    /**
     * 创建cell
     *
     * @param text                     内容文本
     * @param font                     字体
     * @param correct                  是否在垂直位置微调整
     * @param backgroundColor          背景颜色
     * @param borderColor              边框颜色，为null时不显示边框
     * @param horizontalAlignment      水平对齐方式
     * @param verticalAlignment        垂直对齐方式
     * @param isFontInvert             是否文字反向（从右到左）
     * @return pdf cell 数据
     */
    @JvmStatic
    fun createCell(
        text: String?,
        font: Font,
        correct: Boolean,
        backgroundColor: Color?,
        borderColor: Color?,
        horizontalAlignment: Int,
        verticalAlignment: Int,
        isFontInvert: Boolean = false
    ): PdfPCell {
        // Declared as var because the correction step returns the cell. A null text gives an empty
        // paragraph.
        var cell = PdfPCell(Paragraph(text, font))
        // 边框颜色如果为空则不显示cell边框
        if (borderColor == null) {
            // A border value of 0 turns off all four sides, the same as NO_BORDER.
            cell.border = 0
        } else {
            cell.borderColor = borderColor
        }
        if (isFontInvert) cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL)
        // 微调垂直位置
        if (correct) {
            // Adds bottom padding of 0.4 times the font size; for a 10 pt font that is 4 pt, which
            // lifts the text.
            cell = correctCellVerticalPosition(cell, font.size)
        }
        // 背景颜色
        if (backgroundColor != null) {
            cell.backgroundColor = backgroundColor
        }

        // 水平对齐方式
        if (horizontalAlignment > -1) cell.horizontalAlignment = horizontalAlignment
        // 垂直对齐方式
        if (verticalAlignment > -1) cell.verticalAlignment = verticalAlignment

        return cell
    }

    @JvmStatic
    fun getImage(context: Context, resId: Int, screenWidth: Int): Image? {
        // Scales the resource bitmap to screenWidth while keeping its aspect ratio. Example:
        // 1000×500 with screenWidth 500 gives a ratio of 2 and a size of 500×250.
        val bitmap = BitmapUtils.getResBitmap(context, resId)
        val w = bitmap.width
        val h = bitmap.height
        val ratio =
            w.toFloat() / screenWidth   //计算缩放比例
        val newW = (w / ratio).toInt()
        val newH = (h / ratio).toInt()
        // If PNG conversion throws, the error is only printed and the method returns null.
        var image: Image? = null
        try {
            image = PngImage.getImage(BitmapUtils.Bitmap2Bytes(bitmap))
            image.alignment = Image.ALIGN_CENTER
            image.scaleAbsolute(newW.toFloat(), newH.toFloat())
        } catch (e: BadElementException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    @JvmStatic
    fun getImage(context: Context, bitmap: Bitmap, imageWidth: Int, imageHeight: Int): Image? {
        val w = bitmap.width
        val h = bitmap.height
        // Both divisions come back to imageWidth and imageHeight, apart from float error that
        // toInt truncates. The result therefore takes the requested size, and the aspect ratio is
        // not preserved.
        val newW = (w / (w.toFloat() / imageWidth)).toInt()
        val newH = (h / (h.toFloat() / imageHeight)).toInt()
        var image: Image? = null
        try {
            image = PngImage.getImage(BitmapUtils.Bitmap2Bytes(bitmap))
            image.alignment = Image.ALIGN_CENTER
            image.scaleAbsolute(newW.toFloat(), newH.toFloat())
        } catch (e: BadElementException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    @JvmStatic
    fun getImageTable(bitmap: Bitmap?, screenWidth: Int, align: Int, isFixed: Boolean): PdfPTable {
        // A null bitmap gives a one-column table with no cells.
        if (bitmap == null) {
            return PdfPTable(1)
        }
        val w = bitmap.width
        val h = bitmap.height
        val ratio =
            w.toFloat() / screenWidth   //计算缩放比例
        // Same proportional scaling as the resource version of getImage: width goes to screenWidth
        // and height scales by the same ratio.
        val newW = (w / ratio).toInt()
        val newH = (h / ratio).toInt()
        var image: Image? = null
        try {
            image = PngImage.getImage(BitmapUtils.Bitmap2Bytes(bitmap))
            image.alignment = Image.ALIGN_CENTER
            image.scaleAbsolute(newW.toFloat(), newH.toFloat())
            // isFixed replaces the proportional size with a square of screenWidth by screenWidth.
            // Example: 1000×500 at 300 becomes 300×300 instead of 300×150.
            if (isFixed){
                image.scaleAbsolute(screenWidth.toFloat(),screenWidth.toFloat())
            }
        } catch (e: BadElementException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val table = PdfPTable(1)
        val cell = PdfPCell(image)
        // The caller's alignment positions the image horizontally inside the full-width single
        // cell.
        cell.horizontalAlignment = align
        cell.verticalAlignment = Element.ALIGN_MIDDLE
        cell.border = Rectangle.NO_BORDER
        table.addCell(cell)
        return table
    }

    @JvmStatic
    fun getImageTable(bitmap: Bitmap?, mScreenWidth: Int, isFixed: Boolean): PdfPTable {
        return getImageTable(bitmap, mScreenWidth, Element.ALIGN_CENTER, isFixed)
    }

    @JvmStatic
    fun getImageTable(bitmap: Bitmap?, mScreenWidth: Int): PdfPTable {
        return getImageTable(bitmap, mScreenWidth, Element.ALIGN_CENTER, false)
    }

    @JvmStatic
    fun getImageTable(bitmap: Bitmap?, mScreenWidth: Int, align: Int): PdfPTable {
        return getImageTable(bitmap, mScreenWidth, align, false)
    }

    @JvmStatic
    fun createImageCell(context: Context, resId: Int, imageWidth: Int, align: Int): PdfPCell? {
        // Returns null when the bitmap or the PNG conversion is missing.
        val bitmap = BitmapUtils.getResBitmap(context, resId)
        if (bitmap != null) {
            // Derives the height from the width ratio so the aspect ratio is kept. Example:
            // 400×200 at imageWidth 100 gives a ratio of 0.25 and a size of 100×50.
            val ratio = imageWidth.toDouble() / bitmap.width
            val image = getImage(
                context,
                bitmap,
                imageWidth,
                (bitmap.height * ratio).toInt()
            )
            if (image != null) {
                val cell = PdfPCell(image)
                cell.horizontalAlignment = align
                cell.verticalAlignment = Element.ALIGN_MIDDLE // 垂直居中
                cell.border = Rectangle.NO_BORDER // 不要边框
                return cell
            }
        }
        return null
    }

    /**
     * 把cell放入到不带边框的表格中
     *
     * @return cell转换成的不带边框的表格
     */
    @JvmStatic
    fun cellToTable(cell: PdfPCell): PdfPTable {
        // Fills the full available width.
        return cellToTable(cell, 100f)
    }

    /**
     * 把cell放入到不带边框的表格中
     *
     * @param widthPercentage 把cell转换成表格后表格的宽度，原cell的宽度为table宽度的百分比
     * @return cell转换成的不带边框的表格
     */
    @JvmStatic
    fun cellToTable(cell: PdfPCell?, widthPercentage: Float): PdfPTable {
        // A single-column table whose width is the given percentage of the available width.
        val table = PdfPTable(1)
        table.widthPercentage = widthPercentage
        table.addCell(cell)
        return table
    }

    /**
     * 给cell添加底部内边距，矫正内容的垂直位置
     */
    @JvmStatic
    fun correctCellVerticalPosition(cell: PdfPCell, fontSize: Float): PdfPCell {
        // Bottom padding of 40% of the font size; for example, a 12 pt font gives 4.8 pt, which
        // shifts the content upward.
        cell.paddingBottom = fontSize * 0.40f
        return cell
    }

    /**
     * 创建一个无边框的cell
     *
     * @param paragraph paragraph
     * @return 创建的cell
     */
    @JvmStatic
    fun createNoBorderCell(paragraph: Paragraph?): PdfPCell {
        // Wraps the paragraph with the border removed, for layout-only cells.
        val cell = PdfPCell(paragraph)
        cell.border = Rectangle.NO_BORDER
        return cell
    }

    /**
     * 创建一个无边框的cell
     *
     * @param table table
     * @return 创建的cell
     */
    @JvmStatic
    fun createNoBorderCell(table: PdfPTable?): PdfPCell {
        // Nests a table inside a borderless cell, so it can be placed within another table.
        val cell = PdfPCell(table)
        cell.border = Rectangle.NO_BORDER
        return cell
    }

    /**
     * 创建一个设置边框颜色的cell
     *
     * @param table       table
     * @param borderColor 边框颜色
     * @return 创建的cell
     */
    @JvmStatic
    fun createBorderCell(table: PdfPTable?, borderColor: Color?): PdfPCell {
        val cell = PdfPCell(table)
        // Keeps the cell's default borders and changes only their colour; a null colour is passed
        // straight through.
        cell.borderColor = borderColor
        return cell
    }

}
