package com.mirivio.ui.tolino.theme

import androidx.compose.material3.Typography

// Tolino text uses Material's default type scale.
val TolinoTypography = Typography()
