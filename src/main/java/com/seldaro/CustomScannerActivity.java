package com.seldaro;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode scanner screen that the weekly ad's scan icon opens.
 */
public class CustomScannerActivity extends CaptureActivity {
}
